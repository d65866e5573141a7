package com.caltara.game.vpokerbattle.lib;

import java.util.ArrayList;

// Word-wrapped text in slots; "$y" and "$w" in a text switch to yellow and white.
public class ClbTextData {
	@SuppressWarnings("unchecked")
	static ArrayList<String>[] slots = new ArrayList[4];
	static int cur;

	public static void SetTextIndex(int i) {
		cur = i;
	}

	static ArrayList<String> Lines() {
		if (slots[cur] == null) slots[cur] = new ArrayList<>();
		return slots[cur];
	}

	static int Width(String s) {
		return Graph.StringWidth(s.replace("$y", "").replace("$w", ""));
	}

	// Wraps text into lines no wider than w (the whole text is one page).
	public static void WordWrapingPage(String text, int w, int h, int gap, int a) {
		ArrayList<String> lines = Lines();
		lines.clear();
		for (String para : text.split("\n", -1)) {
			String line = "";
			for (String word : para.split(" ")) {
				String t = line.isEmpty() ? word : line + " " + word;
				if (Width(t) <= w) {
					line = t;
					continue;
				}
				if (!line.isEmpty()) lines.add(line);
				line = word;
				if (Width(word) <= w) continue;
				line = "";
				// a word wider than the line is broken by characters
				for (char c : word.toCharArray()) {
					if (!line.isEmpty() && Width(line + c) > w) {
						lines.add(line);
						line = "";
					}
					line += c;
				}
			}
			lines.add(line);
		}
	}

	public static int GetParsingTextTotalLine() {
		return Lines().size();
	}

	// Draws the lines gap apart from (x, y), each anchored ax/ay, starting in Graph's SetColor colour.
	public static void DrawCurPageText(int x, int y, int ax, int ay, int gap, int a) {
		int col = Graph.color;
		ArrayList<String> lines = Lines();
		for (int i = 0; i < lines.size(); i++) {
			String s = lines.get(i);
			int px = x - ax * Width(s) / 2, k = 0;
			for (int j = 0; j <= s.length(); j++) {
				boolean mark = j + 1 < s.length() && s.charAt(j) == '$' && (s.charAt(j + 1) == 'y' || s.charAt(j + 1) == 'w');
				if (!mark && j < s.length()) continue;
				String t = s.substring(k, j);
				Graph.DrawString(t, px, y + i * gap, 0, ay, col);
				px += Graph.StringWidth(t);
				if (mark) col = s.charAt(++j) == 'y' ? 0xFFFFFF00 : 0xFFFFFFFF;
				k = j + 1;
			}
		}
	}
}
