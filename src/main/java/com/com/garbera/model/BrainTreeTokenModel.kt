/*
 * Reuses SuccessModel's error, msg and s fields unchanged and adds nothing of its own.
 */
package com.com.garbera.model

class BrainTreeTokenModel : SuccessModel()
