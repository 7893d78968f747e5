package com.gm99.newseal;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

public class UtilityClass {
    public static String encryptToLowerString(String strSrc) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] bt = md.digest(strSrc.getBytes("UTF-8"));

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bt.length; i++) {
            String hex = Integer.toHexString(bt[i] & 0xFF);

            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString().toLowerCase();
    }

    public static String  buildSign(Map<String,String> map,String secretKey){
        String authStr = "";
        Set<Map.Entry<String,String>> set = map.entrySet();
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String,String> entry : set){
            buffer.append(entry.getKey()+"="+entry.getValue());
        }


        buffer.append(secretKey);
        try {
            authStr = encryptToLowerString(buffer.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        return authStr;
    }

    public static String getLocalIpAddr(){
        String ipaddr = null;
        Enumeration<NetworkInterface> enumeration = null;

        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
            if(enumeration == null){
                return null;
            }
        }catch (SocketException ex){

        }

        while (enumeration.hasMoreElements()){
            NetworkInterface ni = enumeration.nextElement();
            try {
                if(!ni.isUp() || ni.isLoopback() || ni.isVirtual()){
                    continue;
                }
            }catch (SocketException ex){

            }

            Enumeration<InetAddress> addrs = ni.getInetAddresses();
            if(addrs == null)
                continue;


            while (addrs.hasMoreElements()){
                InetAddress addr = addrs.nextElement();

                if( addr.isLoopbackAddress() || !addr.isSiteLocalAddress() || addr.getHostAddress().indexOf(":")!=-1){
                    continue;
                }

                ipaddr = addr.toString();


                try {
                    String[] parts = ipaddr.split("/");
                    ipaddr = parts[1];
                } catch (ArrayIndexOutOfBoundsException e) {
                    ipaddr = null;
                }

            }

        }

        return ipaddr;
    }
}
