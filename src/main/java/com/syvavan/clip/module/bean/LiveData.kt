/*
 * Declares an empty class with no members, state or behavior.
 */
package com.syvavan.clip.module.bean

class LiveData
