/*
 * Pairs a drawer entry's image resource and label with the screen it opens.
 */
package com.sollezo.naranjeros.model

data class DrawerSection(val imageResource: Int, val name: String, val screen: MainScreen)
