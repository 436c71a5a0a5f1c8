package miroTo;

/**
 * Each constant supplies its own sound name through sname().
 */
public enum SOUNDS {
	SOLD{ public String sname() { return "sold"; }},
	BELL{ public String sname() { return "bell"; }},
	KNOCK{ public String sname() { return "knock"; }},
	CUR{ public String sname() { return "cur"; }},
	CANCEL{ public String sname() { return "cancel"; }},
	DISCOVER{ public String sname() { return "discover"; }},
	FAIL{ public String sname() { return "fail"; }},
	DECIDE{ public String sname() { return "decide"; }},
	ITEM{ public String sname() { return "item"; }},
	ACTMENT{ public String sname() { return "actment"; }},
	;
	/**
	 * Abstract, so every new constant must override sname().
	 */
	public abstract String sname();
}
