/*
 * User profile model; the secondary constructor copies a UserDataResponse, mapping gems_balance to
 * gems.
 */
package com.albedor.model

import com.albedor.network.UserRepository

data class User(
	val id: Int,
	val email: String,
	val name: String,
	val image: String,
	val pkt: Int,
	val gems: Int,
	val experience: Int,
	val level: Int
) {
	@Suppress("unused")
    constructor(p: UserRepository.UserDataResponse) : this(
			p.id, p.email, p.name, p.image, p.pkt, p.gems_balance, p.experience, p.level)

	companion object {
		// Lazily created placeholder with id 0, empty strings, zero points and gems, and level 1.
		val fake by lazy { User(0, "", "", "", 0, 0, 0, 1) }
	}
}
