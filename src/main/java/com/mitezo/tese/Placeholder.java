/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package com.mitezo.tese;

public final class Placeholder {
}
