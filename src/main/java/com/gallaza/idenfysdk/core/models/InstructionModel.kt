package com.gallaza.idenfysdk.core.models

/**
 * One instruction shown before a photo is taken.
 */
data class InstructionModel(val text: String)
