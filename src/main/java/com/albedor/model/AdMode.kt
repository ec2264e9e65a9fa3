/*
 * Ad display modes carry flags for showing an ad after a correct or wrong answer, and Gson maps
 * the snake_case JSON names onto them.
 */
package com.albedor.model

import com.google.gson.annotations.SerializedName

enum class AdMode(val showAfterCorrect: Boolean, val showAfterWrong: Boolean) {

	@SerializedName("always_after_success")
	alwaysAfterSuccess(true, false),

	@SerializedName("always_after_failure")
	alwaysAfterFailure(false, true),

	/**
	 * Both flags are false here, so neither answer outcome triggers an ad.
	 */
	@SerializedName("only_on_the_end")
	onlyOnTheEnd(false, false)
}
