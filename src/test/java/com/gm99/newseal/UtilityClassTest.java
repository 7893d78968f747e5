package com.gm99.newseal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilityClassTest {

    @Test
    public void md5IsLowerHexWithLeadingZeros() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UtilityClass.encryptToLowerString("abc"));
        // "jk8ssl" has an MD5 starting with a zero byte
        assertEquals("0000000018e6137ac2caab16074784a6", UtilityClass.encryptToLowerString("jk8ssl"));
    }

    @Test
    public void signIsMd5OfJoinedPairsAndKey() throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uid", "1001");
        map.put("money", "6");
        assertEquals(UtilityClass.encryptToLowerString("uid=1001money=6secret"), UtilityClass.buildSign(map, "secret"));
    }

    @Test
    public void localIpIsASiteLocalIpv4OfAnUpInterfaceElseNull() throws Exception {
        List<String> candidates = new ArrayList<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isUp() || ni.isLoopback() || ni.isVirtual()) {
                continue;
            }
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                    candidates.add(address.getHostAddress());
                }
            }
        }
        String ip = UtilityClass.getLocalIpAddr();
        if (candidates.isEmpty()) {
            assertNull(ip);
        } else {
            assertTrue(ip, candidates.contains(ip));
        }
    }
}
