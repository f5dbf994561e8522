/*
 * Holds one flow analysis result: four headline figures kept as strings and six lists of
 * breakdowns for sources, browsing, visitors, deal amount, deal rate and the top five visited
 * entries. These fields match FlowAnalysisDataJsonResult by name and type, apart from its result
 * code, message and date lists, which this class lacks. Every list starts empty and is returned
 * and stored by reference, without copying.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.BrowseDist;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.DealAmountDist;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.DealRateDist;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.SourceAnalysis;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.VisitedTop5;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.VisitorDist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowAnalysisDataBody implements Serializable {
    /**
     * Headline figures are strings, so any number format in them passes through untouched; nothing
     * here parses or checks them, and unset ones stay null.
     */
    private String browseNum;
    private String visitorNum;
    private String dealAmount;
    private String dealRate;

    private List<SourceAnalysis> sourceAnalysis =new ArrayList<>();  //访客来源分析
    /**
     * Lists are created empty so getters hand out null only if a setter stored null; getters
     * return the live list, so adding to it changes this object.
     */
    private List<BrowseDist> browseDist= new ArrayList<>();
    private List<VisitorDist> visitorDist= new ArrayList<>();
    private List<DealAmountDist> dealAmountDist= new ArrayList<>();
    private List<DealRateDist> dealRateDist= new ArrayList<>();
    private List<VisitedTop5> visitedTop5= new ArrayList<>();
    public List<BrowseDist> getBrowseDist() {
        return browseDist;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public List<DealAmountDist> getDealAmountDist() {
        return dealAmountDist;
    }

    public String getDealRate() {
        return dealRate;
    }

    public List<DealRateDist> getDealRateDist() {
        return dealRateDist;
    }

    public List<SourceAnalysis> getSourceAnalysis() {
        return sourceAnalysis;
    }

    public List<VisitedTop5> getVisitedTop5() {
        return visitedTop5;
    }

    public List<VisitorDist> getVisitorDist() {
        return visitorDist;
    }

    public String getVisitorNum() {
        return visitorNum;
    }

    /**
     * Setters replace the whole list reference; passing null here makes the matching getter return
     * null.
     */
    public void setBrowseDist(List<BrowseDist> browseDist) {
        this.browseDist = browseDist;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public void setDealAmountDist(List<DealAmountDist> dealAmountDist) {
        this.dealAmountDist = dealAmountDist;
    }

    public void setDealRate(String dealRate) {
        this.dealRate = dealRate;
    }

    public void setDealRateDist(List<DealRateDist> dealRateDist) {
        this.dealRateDist = dealRateDist;
    }

    public void setSourceAnalysis(List<SourceAnalysis> sourceAnalysis) {
        this.sourceAnalysis = sourceAnalysis;
    }

    public void setVisitedTop5(List<VisitedTop5> visitedTop5) {
        this.visitedTop5 = visitedTop5;
    }

    public void setVisitorDist(List<VisitorDist> visitorDist) {
        this.visitorDist = visitorDist;
    }

    public void setVisitorNum(String visitorNum) {
        this.visitorNum = visitorNum;
    }


    /**
     * String fields are printed inside single quotes and lists through their own toString, so
     * element text depends on each element class.
     */
    @Override
    public String toString() {
        return "FlowAnalysisDataBody{" +
                "browseNum='" + browseNum + '\'' +
                ", visitorNum='" + visitorNum + '\'' +
                ", dealAmount='" + dealAmount + '\'' +
                ", dealRate='" + dealRate + '\'' +
                ", sourceAnalysis=" + sourceAnalysis +
                ", browseDist=" + browseDist +
                ", visitorDist=" + visitorDist +
                ", dealAmountDist=" + dealAmountDist +
                ", dealRateDist=" + dealRateDist +
                ", visitedTop5=" + visitedTop5 +
                '}';
    }
}
