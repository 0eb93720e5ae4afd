/*
 * Parses TcpConfig's host string of the form "host1,host2:port" into a host list and a port for
 * the long-link connection profile, throwing RuntimeException when it is empty or malformed. In
 * debug mode only the first host is kept, and it is also returned as the debug host.
 */
package com.sf.network.model;

import com.sf.network.TcpConfig;
import com.sf.utils.StringUtils;

import app.mars.mqtt.ConnectProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MqttServerProfie implements ConnectProfile {


    private boolean isDebug;
    private String[] hostsList;
    private int port;

    public MqttServerProfie(TcpConfig tcpConfig) {
        isDebug = tcpConfig.isDebug();
        parseHost(tcpConfig.getHost());
    }

    private void parseHost(String host) {
        if (StringUtils.isEmpty(host)) {
            throw new RuntimeException("config host is null");
        }
        // Exactly one colon is allowed, so "a,b:8080" gives hosts "a,b" and port 8080, while any
        // extra colon is rejected; a non-numeric port throws NumberFormatException from parseInt.
        String[] sub = host.split(":");
        if (sub.length != 2) {
            throw new RuntimeException("config host is invalid! example:127.0.0.1,192.1658.1.1:8080");
        }
        String hosts = sub[0];
        if (StringUtils.isEmpty(hosts)) {
            throw new RuntimeException("host is null! example:127.0.0.1,192.1658.1.1:8080");
        }
        if (hosts.contains(",")) {
            hostsList = hosts.split(",");
            // Split drops trailing empty strings, so a host part of just "," yields an empty array
            // and throws here.
            if (hostsList.length <= 0) {
                throw new RuntimeException("longLinkReleaseHosts is null!");
            }
            if (isDebug) {
                hostsList = new String[]{hostsList[0]};
            }
        } else {
            hostsList = new String[]{hosts};
        }
        port = Integer.parseInt(sub[1]);
    }

    @Override
    public String longLinkDebugHost() {
        if (isDebug && hostsList.length > 0) {
            return hostsList[0];
        }
        return null;
    }

    @Override
    public String[] longLinkHosts() {
        if (hostsList == null) {
            return null;
        }
        List<String> random_hosts = new ArrayList<>(hostsList.length);
        for (String host : hostsList) {
            random_hosts.add(host);
        }
        // Shuffles a copy and writes it back into hostsList, so the stored order changes on every
        // call and the caller receives the field array itself.
        Collections.shuffle(random_hosts);
        random_hosts.toArray(hostsList);
        return hostsList;
    }

    @Override
    public int port() {
        return port;
    }
}
