/*
 * Holds forty-seven public int constants, attrRes01 through attrRes47, as a fixed table that other
 * code reads by name. They are static final primitives set from literals, so they are compile-time
 * constants that javac copies into each class that uses them. Changing a value here reaches
 * callers only once those callers are recompiled too.
 */
package com.app.core;

/**
 * The values do not rise with the suffix: attrRes06 is 2130968666 but attrRes07 is 2130968665, and
 * attrRes20 is larger than attrRes21. Never pick constants by position or assume a sorted range;
 * refer to each one by its name.
 */
public final class AttrIds{
    public static final int attrRes01=2130968713;
    public static final int attrRes02=2130968622;
    public static final int attrRes03=2130968625;
    public static final int attrRes04=2130968645;
    public static final int attrRes05=2130968664;
    public static final int attrRes06=2130968666;
    public static final int attrRes07=2130968665;
    public static final int attrRes08=2130968667;
    public static final int attrRes09=2130968702;
    public static final int attrRes10=2130968728;
    public static final int attrRes11=2130968747;
    public static final int attrRes12=2130968748;
    public static final int attrRes13=2130968756;
    public static final int attrRes14=2130968751;
    public static final int attrRes15=2130968757;
    public static final int attrRes16=2130968760;
    public static final int attrRes17=2130968834;
    public static final int attrRes18=2130968764;
    public static final int attrRes19=2130968836;
    public static final int attrRes20=2130969072;
    public static final int attrRes21=2130968865;
    public static final int attrRes22=2130968837;
    public static final int attrRes23=2130968899;
    public static final int attrRes24=2130968951;
    public static final int attrRes25=2130969082;
    public static final int attrRes26=2130969073;
    public static final int attrRes27=2130969084;
    public static final int attrRes28=2130969137;
    public static final int attrRes29=2130969085;
    public static final int attrRes30=2130969193;
    public static final int attrRes31=2130969241;
    public static final int attrRes32=2130969321;
    public static final int attrRes33=2130969258;
    public static final int attrRes34=2130969242;
    public static final int attrRes35=2130969243;
    public static final int attrRes36=2130969244;
    public static final int attrRes37=2130969259;
    public static final int attrRes38=2130969260;
    public static final int attrRes39=2130969262;
    public static final int attrRes40=2130969261;
    public static final int attrRes41=2130969281;
    public static final int attrRes42=2130969305;
    public static final int attrRes43=2130969374;
    public static final int attrRes44=2130969339;
    public static final int attrRes45=2130969336;
    public static final int attrRes46=2130969371;
    public static final int attrRes47=2130969396;

}
