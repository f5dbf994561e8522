/*
 * Read-only view of a ranking row as five strings, mapped per implementer.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model;

public interface BaseRankingEntity {
	String getRanking();

	String getName();

	String getNumber();

	String getPer();

	String getCode();
}
