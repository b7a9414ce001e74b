package ru.syverex.mobileapp;

/**
 * Body of the CRM's replies; no member of it is read.
 */
public class Get {
}
