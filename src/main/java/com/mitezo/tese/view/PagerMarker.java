/*
 * Declares an empty package-private interface; implementing it adds no methods.
 */
package com.mitezo.tese.view;

interface PagerMarker {
}
