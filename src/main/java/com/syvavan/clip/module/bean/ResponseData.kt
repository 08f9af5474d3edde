/*
 * Declares ResponseData, a class with no members or behaviour.
 */
package com.syvavan.clip.module.bean

class ResponseData {
}
