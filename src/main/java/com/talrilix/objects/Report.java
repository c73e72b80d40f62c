/*
 * Holds one work-hours report line parsed from a JSON object, with string fields for date, times,
 * worker, customer, project and remarks plus a numeric total of hours. All parsing happens in the
 * constructor; the setters let callers change fields afterwards.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class Report {

    private String date = null;
    private String from = null;
    private Double total = null;
    private String worker = null;
    private String workerKod = null;
    private String customer = null;
    private String customerKod = null;
    private String project = null;
    private String remarks = null;
    private String untilTime = null;
    private String code = null;

    /**
     * Reads keys in a fixed order inside one try block and drops any exception, so the first
     * missing or unreadable key ends parsing and every field after it stays null; for example,
     * JSON lacking WorkerNm yields date, from and total set, but worker through code null.
     */
    public Report(JSONObject json) {

        try {
            setDate(json.getString("Date"));
            setFrom(json.getString("FromTime"));
            // TotalHours must read as a number; a string that isn't numeric stops parsing here.
            setTotal(json.getDouble("TotalHours"));
            setWorker(json.getString("WorkerNm"));
            setCustomer(json.getString("CustomerNm"));
            setProject(json.getString("ProjectNm"));
            setRemarks(json.getString("Remarks"));
            setCustomerKod(json.getString("CustomerKod"));
            setWorkerKod(json.getString("WorkerKod"));
            setUntilTime(json.getString("UntilTime"));
            // code is the last key read, so it is set only when every other key parsed.
            code = json.getString("C");
        } catch (Exception e) {
        }
    }


    public String getCode() {
        return code;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCustomerKod() {
        return customerKod;
    }

    public String getDate() {
        return this.date;
    }

    public String getFrom() {
        return from;
    }

    public String getProject() {
        return project;
    }

    public String getRemarks() {
        return remarks;
    }

    public Double getTotal() {
        return total;
    }

    public String getUntilTime() {
        return untilTime;
    }

    public String getWorker() {
        return worker;
    }

    public String getWorkerKod() {
        return workerKod;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setCustomerKod(String customerKod) {
        this.customerKod = customerKod;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setUntilTime(String untilTime) {
        this.untilTime = untilTime;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public void setWorkerKod(String workerKod) {
        this.workerKod = workerKod;
    }
}
