/*
 * Declares an empty class with no fields or methods.
 */
package com.talneria.myapplication.fragment.secondTab;

public class getData {
}
