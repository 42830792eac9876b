// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement.parser;

import com.bea.common.security.xacml.DocumentParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Entitlement expression language.
 * <pre>
 * expression := "" | term ( "|" term )*            '|' is or; "" holds for no one
 * term       := list | predicate
 * list       := ( "Rol" | "Grp" | "Usr" ) "(" [ name ( "," name )* ] ")"
 * predicate  := "?" class-name "(" [ arg ( "," arg )* ] ")"
 * </pre>
 * Blanks around terms, names and arguments are ignored; {@code \x} stands for a literal x (so
 * names may contain , ( ) | \ or outer blanks). Empty names in a list are dropped.
 * <p>
 * Persistent form: the line {@code EExpr1}, then one line per term: the term's name
 * ({@code Rol}, {@code Grp}, {@code Usr} or {@code ?class}) followed, for each name or argument,
 * by a blank and the value URL-encoded as UTF-8 (the empty string is written as {@code %}).
 * Lines end with '\n'.
 */
public class Parser {
    private static final String PERSISTENT_HEADER = "EExpr1";
    private static final String SPECIALS = "\\,()|";

    private Parser() {
    }

    /**
     * Parses the text form; null is read as "". isRole tells whether the expression defines a
     * role (true) or a resource policy (false); both accept the same language.
     */
    public static Expression generateExpression(String text, boolean isRole) throws DocumentParseException {
        return new TextReader(text == null ? "" : text).read();
    }

    /**
     * Reads a persistent form back; null for a null or blank form.
     */
    public static Expression parsePersistantForm(String persistentForm) throws DocumentParseException {
        if (persistentForm == null || persistentForm.trim().length() == 0) {
            return null;
        }
        String[] lines = persistentForm.split("\r?\n");
        if (!PERSISTENT_HEADER.equals(lines[0].trim())) {
            throw new DocumentParseException("Not an entitlement expression persistent form: " + persistentForm);
        }
        List<Expression.Term> terms = new ArrayList<Expression.Term>();
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0) {
                continue;
            }
            String[] parts = line.split(" +");
            String head = parts[0];
            List<String> args = new ArrayList<String>();
            for (int j = 1; j < parts.length; j++) {
                args.add(decode(parts[j]));
            }
            if (head.startsWith("?")) {
                String className = head.substring(1);
                checkClassName(className);
                if (args.size() == 1 && args.get(0).length() == 0) {
                    args.clear();
                }
                terms.add(new Expression.Term(className, true, args));
            } else if (isListName(head)) {
                List<String> names = new ArrayList<String>();
                for (String a : args) {
                    if (a.length() > 0) {
                        names.add(a);
                    }
                }
                terms.add(new Expression.Term(head, false, names));
            } else {
                throw new DocumentParseException("Unknown term in persistent form: " + head);
            }
        }
        return new Expression(terms);
    }

    /**
     * The persistent form of an expression; a null expression gives the form of "".
     */
    public static String getPersistantForm(Expression expression) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder(PERSISTENT_HEADER).append('\n');
        if (expression != null) {
            for (Expression.Term t : expression.getTerms()) {
                out.append(t.isPredicate() ? "?" : "").append(t.getName());
                for (String a : t.getArguments()) {
                    out.append(' ').append(a.length() == 0 ? "%" : URLEncoder.encode(a, "UTF-8"));
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    static void appendEscaped(StringBuilder out, String value) {
        int last = value.length() - 1;
        for (int i = 0; i <= last; i++) {
            char c = value.charAt(i);
            if (SPECIALS.indexOf(c) >= 0 || (Character.isWhitespace(c) && (i == 0 || i == last))) {
                out.append('\\');
            }
            out.append(c);
        }
    }

    private static boolean isListName(String s) {
        return Expression.Term.ROLES.equals(s) || Expression.Term.GROUPS.equals(s)
                || Expression.Term.USERS.equals(s);
    }

    private static void checkClassName(String name) throws DocumentParseException {
        boolean start = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '.' && !start) {
                start = true;
            } else if (start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
                start = false;
            } else {
                start = true;
                break;
            }
        }
        if (start) {
            throw new DocumentParseException("Invalid predicate class name: '" + name + "'");
        }
    }

    private static String decode(String token) throws DocumentParseException {
        if ("%".equals(token)) {
            return "";
        }
        try {
            return URLDecoder.decode(token, "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new DocumentParseException("Invalid value in persistent form: " + token, e);
        } catch (UnsupportedEncodingException e) {
            throw new DocumentParseException(e);
        }
    }

    /**
     * Recursive-descent reader of the text form.
     */
    private static class TextReader {
        private final String text;
        private int pos;

        TextReader(String text) {
            this.text = text;
        }

        Expression read() throws DocumentParseException {
            List<Expression.Term> terms = new ArrayList<Expression.Term>();
            skipBlanks();
            if (pos < text.length()) {
                terms.add(term());
                skipBlanks();
                while (pos < text.length()) {
                    expect('|');
                    terms.add(term());
                    skipBlanks();
                }
            }
            return new Expression(terms);
        }

        private Expression.Term term() throws DocumentParseException {
            skipBlanks();
            boolean predicate = pos < text.length() && text.charAt(pos) == '?';
            if (predicate) {
                pos++;
            }
            int start = pos;
            while (pos < text.length() && text.charAt(pos) != '(' && text.charAt(pos) != '|') {
                pos++;
            }
            String name = text.substring(start, pos).trim();
            if (predicate) {
                checkClassName(name);
            } else if (!isListName(name)) {
                throw error("expected Rol, Grp, Usr or ?<predicate class> but found '" + name + "'", start);
            }
            expect('(');
            List<String> values = new ArrayList<String>();
            while (true) {
                values.add(value());
                if (pos >= text.length()) {
                    throw error("missing ')'", pos);
                }
                char c = text.charAt(pos++);
                if (c == ')') {
                    break;
                }
                if (c != ',') {
                    throw error("expected ',' or ')'", pos - 1);
                }
            }
            if (predicate) {
                if (values.size() == 1 && values.get(0).length() == 0) {
                    values.clear();
                }
            } else {
                List<String> names = new ArrayList<String>();
                for (String v : values) {
                    if (v.length() > 0) {
                        names.add(v);
                    }
                }
                values = names;
            }
            return new Expression.Term(name, predicate, values);
        }

        /**
         * Reads up to an unescaped ',' or ')', dropping unescaped outer blanks.
         */
        private String value() throws DocumentParseException {
            StringBuilder out = new StringBuilder();
            int keep = 0;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == ',' || c == ')') {
                    break;
                }
                if (c == '(' || c == '|') {
                    throw error("'" + c + "' must be escaped in a name", pos);
                }
                if (c == '\\') {
                    if (++pos >= text.length()) {
                        throw error("dangling '\\'", pos - 1);
                    }
                    out.append(text.charAt(pos++));
                    keep = out.length();
                    continue;
                }
                if (out.length() > 0 || !Character.isWhitespace(c)) {
                    out.append(c);
                }
                pos++;
            }
            int end = out.length();
            while (end > keep && Character.isWhitespace(out.charAt(end - 1))) {
                end--;
            }
            return out.substring(0, end);
        }

        private void expect(char c) throws DocumentParseException {
            skipBlanks();
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw error("expected '" + c + "'", pos);
            }
            pos++;
        }

        private void skipBlanks() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private DocumentParseException error(String what, int at) {
            return new DocumentParseException("Invalid entitlement expression \"" + text + "\" at "
                    + at + ": " + what);
        }
    }
}
