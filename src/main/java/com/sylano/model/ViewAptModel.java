/*
 * Immutable record made from one element of the server's data array: every field is read as text
 * once in the constructor and then only exposed through getters, so a model never changes after
 * View_Apointment builds it.
 */
package com.sylano.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One booked appointment as appointment/find returns it. City is the city's name; gamca,
 * entrypermit and police_certidicate are the uploaded photos' paths on the portal.
 */
public class ViewAptModel {
    private final String id, name, mobile, passport, city, date, time, gamca, entrypermit, police_certidicate, category;

    /**
     * getString throws JSONException as soon as any of the eleven keys is absent, so a partial
     * object produces no model at all; numbers and booleans are turned into text, so an id of 5
     * reads back as "5".
     */
    public ViewAptModel(JSONObject json) throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        mobile = json.getString("mobile");
        passport = json.getString("passport");
        city = json.getString("city");
        date = json.getString("date");
        time = json.getString("time");
        gamca = json.getString("gamca");
        entrypermit = json.getString("entrypermit");
        police_certidicate = json.getString("police_certidicate");
        category = json.getString("category");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassport() {
        return passport;
    }

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getGamca() {
        return gamca;
    }

    public String getEntrypermit() {
        return entrypermit;
    }

    public String getPolice_certidicate() {
        return police_certidicate;
    }

    public String getCategory() {
        return category;
    }
}
