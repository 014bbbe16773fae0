/*
 * Response wrapper that holds an integer ret and a MoleiResponse carrying a clickid and a dslink,
 * each with plain getters and setters.
 */
package com.brarofen.eyepetizer.bean;

import java.io.Serializable;

public class MoleiDownInfoModel implements Serializable {
    private MoleiResponse data;
    private int ret;

    /**
     * An inner class, not static, so each instance needs an enclosing MoleiDownInfoModel, and
     * serializing it also serializes that outer object.
     */
    public class MoleiResponse implements Serializable {
        private String clickid;
        private String dslink;

        public String getClickid() {
            return clickid;
        }

        public String getDslink() {
            return dslink;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public void setDslink(String dslink) {
            this.dslink = dslink;
        }
    }

    public MoleiResponse getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public void setData(MoleiResponse data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
