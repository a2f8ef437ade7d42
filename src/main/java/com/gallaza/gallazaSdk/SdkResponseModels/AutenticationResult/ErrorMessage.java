package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult;

import androidx.annotation.Keep;

/**
 * A server message in each of the SDK's languages, keyed by locale code; a language the server
 * left out reads as null.
 */
@Keep
public class ErrorMessage {
    private String en;
    private String lt;
    private String bg;
    private String pl;
    private String ru;
    private String ro;
    private String lv;
    private String fr;
    private String it;
    private String de;
    private String es;
    private String sv;
    private String et;
    private String cs;
    private String nl;
    private String uk;
    private String pt;
    private String vi;
    private String sk;
    private String id;
    private String hi;
    private String th;
    private String hu;
    private String da;
    private String el;
    private String hr;
    private String no;
    private String sr;
    private String fi;
    private String tr;
    private String zh;

    public String getEn() {
        return en;
    }

    public String getLt() {
        return lt;
    }

    public String getBg() {
        return bg;
    }

    public String getPl() {
        return pl;
    }

    public String getRu() {
        return ru;
    }

    public String getRo() {
        return ro;
    }

    public String getLv() {
        return lv;
    }

    public String getFr() {
        return fr;
    }

    public String getIt() {
        return it;
    }

    public String getDe() {
        return de;
    }

    public String getEs() {
        return es;
    }

    public String getSv() {
        return sv;
    }

    public String getET() {
        return et;
    }

    public String getCs() {
        return cs;
    }

    public String getNl() {
        return nl;
    }

    public String getUk() {
        return uk;
    }

    public String getPt() {
        return pt;
    }

    public String getVi() {
        return vi;
    }

    public String getSk() {
        return sk;
    }

    public String getId() {
        return id;
    }

    public String getHi() {
        return hi;
    }

    public String getTh() {
        return th;
    }

    public String getHu() {
        return hu;
    }

    public String getDa() {
        return da;
    }

    public String getEl() {
        return el;
    }

    public String getHr() {
        return hr;
    }

    public String getNo() {
        return no;
    }

    public String getSr() {
        return sr;
    }

    public String getFi() {
        return fi;
    }

    public String getTr() {
        return tr;
    }

    public String getZh() {
        return zh;
    }
}
