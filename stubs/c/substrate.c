/*
 * Stand-in for libsubstrate.so, the native hooking library that the speed tool loads first
 * (the real one can't be had). It only has to load. The integrity check in com.sp.vs.vs hashes
 * the app's installed copy under /data/data/<package>/lib, which the host doesn't have, so the
 * check stays in force and ends the process.
 */
