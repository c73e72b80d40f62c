/*
 * Holds a code and name pair, plus a separate value c, read from JSON or given directly, with a
 * readable toString for logs.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class Status {

    private Long code = null;
    private String name = null;
    private Long c = null;

    /**
     * Each key is read in its own try block, so Kod, Nm and C are independent: any missing or
     * unreadable key leaves just its own field null.
     */
    public Status(JSONObject json) {
        try {
            this.code = json.getLong("Kod");
        } catch (Exception e0) {
        }

        try {
            this.name = json.getString("Nm");
        } catch (Exception e0) {
        }

        try {
            this.c = json.getLong("C");
        } catch (Exception e0) {
        }
    }

    /**
     * Sets only code and name; c stays null.
     */
    public Status(Long code, String name) {
        this.code = code;
        this.name = name;
    }

    public Long getC() {
        return c;
    }

    public Long getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setC(Long c) {
        this.c = c;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Status{");
        sb.append("code=").append(code);
        sb.append(", name='").append(name).append('\'');
        sb.append(", c=").append(c);
        sb.append('}');
        return sb.toString();
    }
}
