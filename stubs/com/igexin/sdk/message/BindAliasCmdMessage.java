// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: written from
// the app's callers.
package com.igexin.sdk.message;

/**
 * The result of binding an alias: action 10010. sn names the request and code is the decimal result code.
 */
public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        super(10010);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
