/*
 * Lists the six story events, each giving a lowercase code and a Chinese display name through
 * per-constant overrides. EventScene keeps one constant and builds its talk script path from the
 * code, so each code must match a CSV asset named event_<code>.csv under data/event.
 */
package isy.myroom.store.mld;

public enum ENUM_EVENTS {
	OPENING {
		@Override
		public String getCode() {
			return "opening";
		}

		@Override
		public String getName() {
			return "片头";
		}
	},
	SINBUN {
		@Override
		public String getCode() {
			return "sinbun";
		}

		@Override
		public String getName() {
			return "报纸配送来袭";
		}
	},
	GYOSYO {
		@Override
		public String getCode() {
			return "gyosyo";
		}

		@Override
		public String getName() {
			return "魔界行脚商人";
		}
	},
	YACHIN {
		@Override
		public String getCode() {
			return "yachin";
		}

		@Override
		public String getName() {
			return "房东的粗暴";
		}
	},
	ENDING {
		@Override
		public String getCode() {
			return "ending";
		}

		@Override
		public String getName() {
			return "片尾";
		}
	},
	OMAKE {
		@Override
		public String getCode() {
			return "omake";
		}

		@Override
		public String getName() {
			return "附加";
		}
	};

	public abstract String getCode();

	public abstract String getName();
}
