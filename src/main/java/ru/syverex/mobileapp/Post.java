package ru.syverex.mobileapp;

/**
 * Body of the site API's replies; no member of it is read.
 */
public class Post {
}
