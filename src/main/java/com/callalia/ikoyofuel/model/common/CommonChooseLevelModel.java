/*
 * Holds an id and a name for a first, second and third level, plus an int level and a pid.
 * Instances are Serializable and can be built empty or with just level and pid; every other field
 * is filled through its setter.
 */
package com.callalia.ikoyofuel.model.common;

import java.io.Serializable;

public class CommonChooseLevelModel implements Serializable {
    private String first_level_id;
    private String first_level_name;
    /**
     * level is a primitive int, so an object from the no-argument constructor reports level 0
     * rather than null.
     */
    private int level;
    private String pid;
    private String second_level_id;
    private String second_level_name;
    private String third_level_id;
    private String third_level_name;


    /**
     * Leaves every String field null and level at 0.
     */
    public CommonChooseLevelModel() {

    }

    public String getFirst_level_id() {
        return first_level_id;
    }

    public String getFirst_level_name() {
        return first_level_name;
    }

    public int getLevel() {
        return level;
    }

    public String getPid() {
        return pid;
    }

    public String getSecond_level_id() {
        return second_level_id;
    }

    public String getSecond_level_name() {
        return second_level_name;
    }

    public String getThird_level_id() {
        return third_level_id;
    }

    public String getThird_level_name() {
        return third_level_name;
    }

    public void setFirst_level_id(String first_level_id) {
        this.first_level_id = first_level_id;
    }

    public void setFirst_level_name(String first_level_name) {
        this.first_level_name = first_level_name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSecond_level_id(String second_level_id) {
        this.second_level_id = second_level_id;
    }

    public void setSecond_level_name(String second_level_name) {
        this.second_level_name = second_level_name;
    }

    public void setThird_level_id(String third_level_id) {
        this.third_level_id = third_level_id;
    }

    public void setThird_level_name(String third_level_name) {
        this.third_level_name = third_level_name;
    }

    /**
     * Sets only level and pid; for example new CommonChooseLevelModel(2, pid) gives getLevel() ==
     * 2 with all six id and name fields still null.
     */
    public CommonChooseLevelModel(int level, String pid) {
        this.level = level;
        this.pid = pid;
    }
}
