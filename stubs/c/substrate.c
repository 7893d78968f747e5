/*
 * Stand-in for libsubstrate.so, the native hooking library that the speed tool loads first
 * (the real one can't be had). It only has to load; its bytes are not the expected build,
 * so the integrity check in com.sp.vs.vs stays in force and ends the process.
 */
int substrate_loaded(void) {
    return 1;
}
