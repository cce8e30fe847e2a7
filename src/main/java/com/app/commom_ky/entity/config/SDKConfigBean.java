/*
 * Read-only tree of the SDK config. The top level holds switches, ids and pay settings, and the
 * nested static classes hold the product, login, share, notice, minors, VIP and float-panel
 * sections. Nothing here sets a field, so each one keeps its default (null, 0 or false) unless
 * filled from outside, and every section getter needs a null check.
 */
package com.app.commom_ky.entity.config;

import java.util.List;

/**
 * The SDK config served by the backend (data of Http_Tag_Sdk_Init); SDKConfigPresenter saves it.
 */
public class SDKConfigBean {

    /**
     * These switch flags are raw strings, so callers compare their text. Each is null when absent.
     */
    private String switch_bind_mobile;
    private String switch_upgrade_account;
    private String switch_suggest_set_password;
    /**
     * Orientation kept as raw text; it is not mapped to any constant here.
     */
    private String screen_orientation;
    private String client_id;
    private String game_id;
    /**
     * Unlike the string switches, these two are real booleans and default to false.
     */
    private boolean is_debug_device;
    private boolean is_debug_ip;
    /**
     * Holds the same settings as the static fields CurrencyBean.KRW_TYPE and
     * CurrencyBean.py_sdk_server. This bean does not copy its values there itself.
     */
    private String py_currency;
    /**
     * An int, so a missing value reads as 0, which CurrencyBean documents as not going through the
     * SDK's own pay server.
     */
    private int py_sdk_server;
    private String py_resource_id;
    private String py_url;
    private String py_server_callback;
    /**
     * An int flag that defaults to 0 when absent.
     */
    private int sw_protocol;
    /**
     * Null, not empty, when the config has no product list.
     */
    private List<ProductList> product_list;
    private List<SupportLoginBean> support_login_type;
    /**
     * The key really is app_config_config, doubled suffix included, and the getter keeps that same
     * name.
     */
    private AppConfig app_config_config;
    private Share share;
    private GameEventShare game_event_share;
    private Notice notice;
    private ProtectionOfMinors protection_of_minors;
    private VipConfig vip_config;
    private FloatPanel float_panel;

    public String getSwitch_bind_mobile() {
        return switch_bind_mobile;
    }

    public String getSwitch_upgrade_account() {
        return switch_upgrade_account;
    }

    public String getSwitch_suggest_set_password() {
        return switch_suggest_set_password;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public boolean isIs_debug_device() {
        return is_debug_device;
    }

    public boolean isIs_debug_ip() {
        return is_debug_ip;
    }

    public String getPy_currency() {
        return py_currency;
    }

    public int getPy_sdk_server() {
        return py_sdk_server;
    }

    public String getPy_resource_id() {
        return py_resource_id;
    }

    public String getPy_url() {
        return py_url;
    }

    public String getPy_server_callback() {
        return py_server_callback;
    }

    public int getSw_protocol() {
        return sw_protocol;
    }

    public List<ProductList> getProduct_list() {
        return product_list;
    }

    public List<SupportLoginBean> getSupport_login_type() {
        return support_login_type;
    }

    public AppConfig getApp_config_config() {
        return app_config_config;
    }

    public Share getShare() {
        return share;
    }

    public GameEventShare getGame_event_share() {
        return game_event_share;
    }

    public Notice getNotice() {
        return notice;
    }

    public ProtectionOfMinors getProtection_of_minors() {
        return protection_of_minors;
    }

    public VipConfig getVip_config() {
        return vip_config;
    }

    public FloatPanel getFloat_panel() {
        return float_panel;
    }
    /**
     * price and statistical_amount are strings, so any arithmetic on them needs an explicit parse
     * first.
     */
    public static class ProductList {
        private String product_id;
        private String price;
        private String statistical_amount;

        public String getProduct_id() {
            return product_id;
        }

        public String getPrice() {
            return price;
        }

        public String getStatistical_amount() {
            return statistical_amount;
        }
    }

    /**
     * The only nested class with a two-value constructor, so entries can be built in code as well
     * as received.
     */
    public static class SupportLoginBean {
        public SupportLoginBean() {
        }

        /**
         * Stores both values as given, with no null check.
         */
        public SupportLoginBean(String type, String appid) {
            this.type = type;
            this.appid = appid;
        }

        private String type;
        private String appid;

        public String getType() {
            return type;
        }

        public String getAppid() {
            return appid;
        }
    }

    public static class AppConfig {
        private String pre_registration_gift_code;

        public String getPre_registration_gift_code() {
            return pre_registration_gift_code;
        }
    }

    /**
     * Reused for every platform in Share, so each platform exposes the same appid and
     * oauth_callback pair.
     */
    public static class ShareItem {
        private String appid;
        private String oauth_callback;

        public String getAppid() {
            return appid;
        }

        public String getOauth_callback() {
            return oauth_callback;
        }
    }

    /**
     * Holds one optional ShareItem per platform. A platform absent from the config leaves its
     * field null, independently of the others.
     */
    public static class Share {
        private ShareItem facebook;
        private ShareItem google;
        private ShareItem line;
        private ShareItem twitter;
        private ShareItem huawei;

        public ShareItem getFacebook() {
            return facebook;
        }

        public ShareItem getGoogle() {
            return google;
        }

        public ShareItem getLine() {
            return line;
        }

        public ShareItem getTwitter() {
            return twitter;
        }

        public ShareItem getHuawei() {
            return huawei;
        }
    }

    /**
     * An event id paired with a url, both plain strings.
     */
    public static class GameEventShare {
        private String event_id;
        private String url;

        public String getEvent_id() {
            return event_id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Title, content and url are kept as plain strings; no formatting is applied here.
     */
    public static class Notice {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * status is an int and reads 0 when absent.
     */
    public static class ProtectionOfMinors {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    /**
     * connections holds Link entries, and each entry has its own status besides this section's
     * status.
     */
    public static class VipConfig {
        private int status;
        private String background_url;
        private List<Link> connections;

        public int getStatus() {
            return status;
        }

        public String getBackground_url() {
            return background_url;
        }

        public List<Link> getConnections() {
            return connections;
        }
    }

    /**
     * platform_link_type and platform_link_url are kept as given. Nothing here checks one against
     * the other.
     */
    public static class Link {
        private int status;
        private String platform;
        private String platform_id;
        private String platform_icon;
        private String platform_link_type;
        private String platform_link_url;

        public int getStatus() {
            return status;
        }

        public String getPlatform() {
            return platform;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public String getPlatform_icon() {
            return platform_icon;
        }

        public String getPlatform_link_type() {
            return platform_link_type;
        }

        public String getPlatform_link_url() {
            return platform_link_url;
        }
    }

    /**
     * display appears twice, once on the panel and once on each item, so an item's setting can
     * differ from the panel's.
     */
    public static class FloatPanel {
        private String display;
        private List<Floatitems> items;

        public String getDisplay() {
            return display;
        }

        public List<Floatitems> getItems() {
            return items;
        }
        /**
         * Nested inside FloatPanel, so it is referenced as SDKConfigBean.FloatPanel.Floatitems.
         */
        public static class Floatitems {
            private String id;
            private String display;
            private String icon;
            private String name;
            private String url;

            public String getId() {
                return id;
            }

            public String getDisplay() {
                return display;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
