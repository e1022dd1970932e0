/*
 * Stand-in for the parameter library's state of a parameter's min or max.
 */
package com.dassault_systemes.parameter_interfaces;

public enum PLMParm_RangeStatus { UNDEFINED, DEFINED }
