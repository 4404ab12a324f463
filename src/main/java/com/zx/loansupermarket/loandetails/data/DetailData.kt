/*
 * Immutable detail record made Serializable so a whole instance can be put into an Intent extra or
 * Bundle; apply_condition and repay_type are lists of strings, while every other field is a single
 * String.
 */
package com.zx.loansupermarket.loandetails.data

import java.io.Serializable

data class DetailData(val id: String
                      ,
                      val icon: String
                      ,
                      val name: String
                      , val des: String
                      , val deadline: String
                      , val rate: String
                      , val limitRange: String
                      , val apply_condition: List<String>
                      , val repay_type: List<String>
                      , val loan_time: String
                      , val contacts_phone: String
                      , val introduce: String
                      , val website: String


) : Serializable
