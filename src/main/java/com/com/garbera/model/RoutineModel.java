/*
 * Plain holder of ten package-private routine fields, with no accessors or behaviour.
 */
package com.com.garbera.model;

public class RoutineModel {
    String _id;
    String uid;
    String sDate;
    String rDate;
    String CDate;
    String MDate;
    String status;
    String paymentId;
    boolean active;
    String planId;
}
