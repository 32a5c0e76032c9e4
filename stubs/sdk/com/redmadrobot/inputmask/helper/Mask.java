// Stand-in for the input-mask-android SDK (com.redmadrobot:input-mask-android), which the registry
// does not serve: only the members this app calls.
package com.redmadrobot.inputmask.helper;

import com.redmadrobot.inputmask.model.CaretString;

import java.util.ArrayList;
import java.util.List;

/**
 * A text mask such as "+7 ([000]) [000]-[00]-[00]".
 *
 * Inside [] each character is a slot of the value: 0 required digit, 9 optional digit,
 * A required letter, a optional letter, _ required letter or digit, - optional letter or digit.
 * Text outside [] is a literal that appears in the formatted text only; {x} is a literal that is
 * also part of the extracted value.
 */
public class Mask {

    private static final int DIGIT = 0;
    private static final int LETTER = 1;
    private static final int ALPHANUMERIC = 2;

    /** One position of the mask: either a literal character or a value slot. */
    private static final class Token {
        final boolean literal;
        final char character;   // literals only
        final boolean extracted; // literals only: part of the extracted value ({x})
        final int kind;         // slots only
        final boolean required; // slots only

        private Token(boolean literal, char character, boolean extracted, int kind, boolean required) {
            this.literal = literal;
            this.character = character;
            this.extracted = extracted;
            this.kind = kind;
            this.required = required;
        }

        static Token literal(char character, boolean extracted) {
            return new Token(true, character, extracted, 0, false);
        }

        static Token slot(int kind, boolean required) {
            return new Token(false, '\0', false, kind, required);
        }

        boolean accepts(char c) {
            switch (kind) {
                case DIGIT:
                    return Character.isDigit(c);
                case LETTER:
                    return Character.isLetter(c);
                default:
                    return Character.isLetterOrDigit(c);
            }
        }
    }

    /** The outcome of applying the mask to a text. */
    public static final class Result {
        private final CaretString formattedText;
        private final String extractedValue;
        private final boolean complete;

        Result(CaretString formattedText, String extractedValue, boolean complete) {
            this.formattedText = formattedText;
            this.extractedValue = extractedValue;
            this.complete = complete;
        }

        public CaretString getFormattedText() {
            return formattedText;
        }

        public String getExtractedValue() {
            return extractedValue;
        }

        /** True when every required slot of the mask is filled. */
        public boolean getComplete() {
            return complete;
        }
    }

    private final List<Token> tokens;

    public Mask(String format) {
        tokens = parse(format);
    }

    /**
     * Formats the text. Input characters equal to the next literal are taken as that literal;
     * characters a required slot cannot take are dropped; an optional slot that cannot take the
     * next character is left empty. With autocomplete, the caret at the end and a required slot
     * still empty, the literals that follow the last filled slot are appended.
     */
    public Result apply(CaretString text, boolean autocomplete) {
        String input = text.getString();
        int caret = text.getCaretPosition();
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int formattedCaret = -1;

        int i = 0;
        int t = 0;
        while (t < tokens.size() && i < input.length()) {
            if (formattedCaret < 0 && i >= caret) {
                formattedCaret = formatted.length();
            }
            Token token = tokens.get(t);
            char c = input.charAt(i);
            if (token.literal) {
                formatted.append(token.character);
                if (token.extracted) {
                    extracted.append(token.character);
                }
                if (c == token.character) {
                    i++;
                }
                t++;
            } else if (token.accepts(c)) {
                formatted.append(c);
                extracted.append(c);
                i++;
                t++;
            } else if (token.required) {
                i++;
            } else {
                t++;
            }
        }

        boolean complete = true;
        for (int k = t; k < tokens.size(); k++) {
            if (!tokens.get(k).literal && tokens.get(k).required) {
                complete = false;
                break;
            }
        }

        boolean atEnd = i >= input.length() && caret >= input.length();
        if (autocomplete && atEnd && !complete) {
            while (t < tokens.size() && tokens.get(t).literal) {
                Token token = tokens.get(t);
                formatted.append(token.character);
                if (token.extracted) {
                    extracted.append(token.character);
                }
                t++;
            }
        }

        if (formattedCaret < 0 || atEnd) {
            formattedCaret = formatted.length();
        }
        return new Result(
                new CaretString(formatted.toString(), formattedCaret),
                extracted.toString(),
                complete);
    }

    private static List<Token> parse(String format) {
        List<Token> result = new ArrayList<>();
        boolean inSlots = false;
        boolean inExtractedLiteral = false;
        for (int k = 0; k < format.length(); k++) {
            char c = format.charAt(k);
            if (inExtractedLiteral) {
                if (c == '}') {
                    inExtractedLiteral = false;
                } else {
                    result.add(Token.literal(c, true));
                }
            } else if (c == '{') {
                inExtractedLiteral = true;
            } else if (c == '[') {
                inSlots = true;
            } else if (c == ']') {
                inSlots = false;
            } else if (inSlots) {
                result.add(slot(c, format));
            } else {
                result.add(Token.literal(c, false));
            }
        }
        return result;
    }

    private static Token slot(char c, String format) {
        switch (c) {
            case '0':
                return Token.slot(DIGIT, true);
            case '9':
                return Token.slot(DIGIT, false);
            case 'A':
                return Token.slot(LETTER, true);
            case 'a':
                return Token.slot(LETTER, false);
            case '_':
                return Token.slot(ALPHANUMERIC, true);
            case '-':
                return Token.slot(ALPHANUMERIC, false);
            default:
                throw new IllegalArgumentException("Unknown slot '" + c + "' in mask " + format);
        }
    }
}
