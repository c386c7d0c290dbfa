/*
 * Stand-in for the image selector library, which no registry serves (see README):
 * the picker's loader, title colours and how many pictures may be picked.
 */
package com.yancy.imageselector;

public class ImageConfig {
	final ImageLoader loader;
	final int steepToolBarColor;
	final int titleBgColor;
	final int titleSubmitTextColor;
	final int titleTextColor;
	final int maxSize;

	private ImageConfig(Builder builder) {
		loader = builder.loader;
		steepToolBarColor = builder.steepToolBarColor;
		titleBgColor = builder.titleBgColor;
		titleSubmitTextColor = builder.titleSubmitTextColor;
		titleTextColor = builder.titleTextColor;
		maxSize = builder.mutiSelect ? builder.maxSize : 1;
	}

	public static class Builder {
		private final ImageLoader loader;
		private int steepToolBarColor;
		private int titleBgColor;
		private int titleSubmitTextColor;
		private int titleTextColor;
		private boolean mutiSelect;
		private int maxSize = 9;

		public Builder(ImageLoader loader) {
			this.loader = loader;
		}

		public Builder steepToolBarColor(int color) {
			steepToolBarColor = color;
			return this;
		}

		public Builder titleBgColor(int color) {
			titleBgColor = color;
			return this;
		}

		public Builder titleSubmitTextColor(int color) {
			titleSubmitTextColor = color;
			return this;
		}

		public Builder titleTextColor(int color) {
			titleTextColor = color;
			return this;
		}

		public Builder mutiSelect() {
			mutiSelect = true;
			return this;
		}

		public Builder mutiSelectMaxSize(int size) {
			maxSize = size;
			return this;
		}

		public ImageConfig build() {
			return new ImageConfig(this);
		}
	}
}
