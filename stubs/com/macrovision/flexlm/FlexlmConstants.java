/*
 * Stand-in for the licence library's constants interface: only what licensing/ uses, which is
 * the type itself.
 */
package com.macrovision.flexlm;

public interface FlexlmConstants
{
}
