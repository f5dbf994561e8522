/*
 * Chart data set holding a list of Line objects, tag, axis label and legend name arrays, and a
 * stacked flag. Arrays are stored as the references passed in.
 */
package com.mivaro.folder.shop.datachannel.chart.model;

import java.util.ArrayList;
import java.util.List;

public class LineArray {
    private List<Line> lines = new ArrayList<Line>();
    private String[] tags, xLabels, yLabels, legendNames;
    private boolean stacked = false;
    
    public LineArray(){
    	
    }
    public boolean isStacked() {
		return stacked;
	}

	public void setStacked(boolean stacked) {
		this.stacked = stacked;
	}
    
    public void setLegendNames(String[] legendNames) {
		this.legendNames = legendNames;
	}
    
    public void addLine(Line line) throws Exception{
        if(lines == null){
        	lines = new ArrayList<Line>();
        }
        lines.add(line);
    }

    public List<Line> getLines() {
        return lines;
    }


    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getXLabels() {
        return xLabels;
    }

    public void setXLabels(String[] xLabels) {
        this.xLabels = xLabels;
    }
    
    /**
     * Sets both axis label arrays in one call, overwriting any xLabels set earlier.
     */
    public void setLabels(String[] xLabels , String[] yLabels){
    	this.xLabels = xLabels;
    	this.yLabels = yLabels;
    }

    /**
     * Returns the number of points in the first line, not the number of lines. It throws
     * IndexOutOfBoundsException when no line has been added.
     */
    public int getLineCount(){
    	return lines.get(0).getPointCount();
    }

	public String[] getYLabels() {
		return yLabels;
	}
	public String[] getLegendNames() {
		return legendNames;
	}
}
