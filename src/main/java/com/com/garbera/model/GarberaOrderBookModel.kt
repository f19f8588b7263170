/*
 * Declares GarberaOrderBookModel as an empty class with no properties or methods.
 */
package com.com.garbera.model

class GarberaOrderBookModel
