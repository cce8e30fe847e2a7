/*
 * Mutable holder with a getter and a setter per field for the extra details of a GM ticket: device
 * model, OS and network; pay type, amount and order; event name and time; the reported role,
 * server and reason; the player's role and server; and an unblock reason. Every value is a string
 * that starts null, so a form fills only the fields its ticket type uses.
 */
package com.app.login_ky.bean;

/**
 * What the GM ticket form collects besides its text (device, pay, event, report and unblock details).
 */
public class CustomWT {

    private String model;
    private String os;
    private String network;
    private String payType;
    /**
     * The amount is kept as text, so no numeric check or formatting happens here.
     */
    private String payAmout;
    private String payOrder;
    private String eventName;
    /**
     * Free text; no time format is imposed here.
     */
    private String eventTime;
    private String reportingRole;
    private String reportingServer;
    private String reportingReason;
    private String playerRole;
    private String playerServer;
    private String unblockReason;

    /**
     * The no-arg constructor leaves every field null.
     */
    public CustomWT() {
    }

    public String getModel() {
        return model;
    }

    /**
     * Setters store values as given, null and empty included.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayAmout() {
        return payAmout;
    }

    public void setPayAmout(String payAmout) {
        this.payAmout = payAmout;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getReportingRole() {
        return reportingRole;
    }

    public void setReportingRole(String reportingRole) {
        this.reportingRole = reportingRole;
    }

    public String getReportingServer() {
        return reportingServer;
    }

    public void setReportingServer(String reportingServer) {
        this.reportingServer = reportingServer;
    }

    public String getReportingReason() {
        return reportingReason;
    }

    public void setReportingReason(String reportingReason) {
        this.reportingReason = reportingReason;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public String getPlayerServer() {
        return playerServer;
    }

    public void setPlayerServer(String playerServer) {
        this.playerServer = playerServer;
    }

    public String getUnblockReason() {
        return unblockReason;
    }

    public void setUnblockReason(String unblockReason) {
        this.unblockReason = unblockReason;
    }
}
