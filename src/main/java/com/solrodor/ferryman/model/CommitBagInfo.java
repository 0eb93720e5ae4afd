/*
 * Pairs a bag number with the package numbers committed under it.
 */
package com.solrodor.ferryman.model;

import java.util.ArrayList;
import java.util.List;

public class CommitBagInfo {

    private String bagNo;

    /**
     * Starts as an empty ArrayList so the one-argument constructor yields a list callers can add
     * to. The two-argument constructor and the setter store the caller's list itself, which may be
     * null.
     */
    private List<String> packageNos = new ArrayList<>();

    public CommitBagInfo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getBagNo() {
        return bagNo;
    }

    public List<String> getPackageNos() {
        return packageNos;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setPackageNos(List<String> packageNos) {
        this.packageNos = packageNos;
    }

    public CommitBagInfo(String bagNo, List<String> packageNos) {
        this.bagNo = bagNo;
        this.packageNos = packageNos;
    }
}
