package com.callalia.ikoyofuel.model;

/**
 * User info of a third-party sign-in. Nothing reads a field of it yet.
 */
public class ThirdUserInfoModel {
}
