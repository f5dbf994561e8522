/*
 * Serializable holder for an ordered list of step entries, each with a status text and a time; the
 * list stays null until set.
 */
package com.mivaro.msop.patch.acinvoice;

import java.io.Serializable;
import java.util.ArrayList;

public class AcQueryExpressInfoListBody implements Serializable{

	private ArrayList<AcQueryExpressInfoListSubBody> step;

	public ArrayList<AcQueryExpressInfoListSubBody> getStep() {
		return step;
	}

	public void setStep(ArrayList<AcQueryExpressInfoListSubBody> step) {
		this.step = step;
	}
	
}
