/*
 * Holds a list of template categories, each with an id, a name and its own list of video
 * templates, all nested as Serializable classes. Each Template carries a cover, title, type,
 * duration and preview URL. It also has a material count, which is stored as a string and read
 * back as a number. Only Template declares its own serialVersionUID; the other two classes use the
 * one Java computes.
 */
package com.mivaro.content.editor.videoeditor.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class VideoTemplateBean implements Serializable {
	public List<VideoTemplateCataBean> data;

	/**
	 * Static nesting lets a category be created and serialized without an outer VideoTemplateBean
	 * instance.
	 */
	public static class VideoTemplateCataBean implements Serializable {

		private String cataName;

		private List<Template> templateList;

		private Long cataId;

		public Long getCataId() {
			return cataId;
		}

		public String getCataName() {
			return cataName;
		}

		public List<Template> getTemplateList() {
			return templateList;
		}

		public void setCataId(Long cataId) {
			this.cataId = cataId;
		}

		public void setCataName(String cataName) {
			this.cataName = cataName;
		}

		public void setTemplateList(List<Template> templateList) {
			this.templateList = templateList;
		}

		@Override
		public String toString() {
			return "Data [cataName=" + cataName + ", templateList=" + templateList + ", cataId=" + cataId;
		}

		public static class Template implements Serializable {
			/**
			 * Kept as text, with "0" as the default, so getMaterialCount returns 0 when nothing
			 * was set.
			 */
			private String materialCount = "0";

			private static final long serialVersionUID = -7776911925220068882L;

			private String cover;

			private String templateId;

			private Long templateType;

			private String title;

			/**
			 * Boxed Long, so setTotalDuration(null) makes getTotalDuration return null despite the
			 * 0L default.
			 */
			private Long totalDuration = 0L;// 毫秒
			
			private String viewUrl;

			public String getCover() {
				return cover;
			}

			public Long getMaterialCount() {
				// Worked cases: "12" gives 12. Null or "" skip parsing and give 0. "3.5" or "abc"
				// throw NumberFormatException, which is caught and printed, and then 0 is
				// returned.
				if (!TextUtils.isEmpty(materialCount)) {
					try {
						return Long.valueOf(materialCount);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return 0L;
			}

			public String getTemplateId() {
				return templateId;
			}

			public Long getTemplateType() {
				return templateType;
			}

			public String getTitle() {
				return title;
			}

			public Long getTotalDuration() {
				return totalDuration;
			}
			
			public String getViewUrl(){
				return viewUrl;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public void setMaterialCount(String materialCount) {
				this.materialCount = materialCount;
			}

			public void setTemplateId(String templateId) {
				this.templateId = templateId;
			}

			public void setTemplateType(Long templateType) {
				this.templateType = templateType;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setTotalDuration(Long totalDuration) {
				this.totalDuration = totalDuration;
			}
			public void setViewUrl(String viewUrl){
				this.viewUrl = viewUrl;
			}

			@Override
			public String toString() {
				// The clipCount label shows the raw materialCount string, not the parsed number.
				return "Template [clipCount=" + materialCount + ", cover=" + cover + ", templateId=" + templateId + ", templateType=" + templateType + ", title=" + title + ", totalDuration=" + totalDuration + ", viewUrl=" + viewUrl;
			}
		}
	}
}
