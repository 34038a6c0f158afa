package cn.melvirio.aframework.constant;

/**
 * Base class of the app's constants (the app's Constant extends it).
 */
public class AfConstant {
}
