/*
 * Empty public class with no fields, methods or explicit constructors.
 */
package com.syvavan.film;

public class DataBindingTriggerClass {
}
