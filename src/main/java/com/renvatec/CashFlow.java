/*
 * Empty class: declares no fields, constructors or methods beyond Object's.
 */
package com.renvatec;

public class CashFlow
{
}
