/*
 * Read-only result of the minor payment check, with four flags and getters only; each flag is
 * false until filled in.
 */
package com.app.pay_ky.entity;

/**
 * 未成年人付费审核结果
 */
public class PayRealNameAduit {
    /** 是否已填写生日 */
    private boolean is_set_birthday;
    /** 未填写生日时是否可跳过 */
    private boolean allow_skip;
    /** 是否限制付费 */
    private boolean zf_be_limit;
    /** 是否显示成人提示 */
    private boolean show_adult_tip;

    public boolean isIs_set_birthday() {
        return is_set_birthday;
    }

    public boolean isAllow_skip() {
        return allow_skip;
    }

    public boolean isZf_be_limit() {
        return zf_be_limit;
    }

    public boolean isShow_adult_tip() {
        return show_adult_tip;
    }
}
