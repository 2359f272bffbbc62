/*
 * Turns JSON text into a tree of JSonObject, JSonArray, JSonField and scalar JSonValue nodes in
 * one left-to-right pass over the characters. A stack holds the open containers and the field
 * awaiting its value: an opening brace or bracket attaches the new container to the stack top and
 * pushes it, and a closing one pops back down to its container. Scalar text gathers in the token
 * buffer and is converted and attached only by endToken, when a ',', '}' or ']' follows it. Stack,
 * source and token are instance fields, so all calls on one parser share that state.
 */
package com.jalmerix.sport.pupitrebt7000.share.json;

import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonArray;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonBoolean;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonField;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonNull;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonNumber;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonObject;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonString;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonValue;

import java.util.Stack;

public class JSonParser
{
    /**
     * Holds JSonObject, JSonArray and JSonField entries; a field stays on top from its ':' until
     * its value is attached or a later ',' or closer pops it.
     */
    private	Stack<Object> stack;

    private	String				source;

    /**
     * Raw text of the current item: a string with its surrounding quotes kept and escapes already
     * resolved, or a bare literal that may carry trailing whitespace.
     */
    private	StringBuilder token;

    /**
     * return corresponding json value
     */
    private static JSonValue getValue(String aToken)
    {
        JSonValue ret;

        if (aToken.startsWith("\"")&&aToken.endsWith("\""))
        {
            // Only the outer quotes are removed; parse has already turned escape sequences into
            // characters.
            ret = new JSonString(aToken.substring(1, aToken.length() - 1));
        }
        else
            if ("true".equals(aToken))
            {
                ret = new JSonBoolean(true);
            }
            else
                if ("false".equals(aToken))
                {
                    ret = new JSonBoolean(false);
                }
                else
                    if ("null".equals(aToken))
                    {
                        ret = new JSonNull();
                    }
                    else
                    {
                        JSonNumber vNumber = new JSonNumber();

                        // Tries Integer, then Long, then Float: "42" becomes an Integer,
                        // "3000000000" overflows int and becomes a Long, "1.5" becomes a Float.
                        // Text that none of them accepts, such as a misspelled literal, throws
                        // NumberFormatException from Float.valueOf.
                        try
                        {
                            vNumber.setValue(Integer.valueOf(aToken));
                        }
                        catch (Exception vException)
                        {
                            try
                            {
                                vNumber.setValue(Long.valueOf(aToken));
                            }
                            catch (NumberFormatException vNumberFormatException)
                            {
                                vNumber.setValue(Float.valueOf(aToken));
                            }
                        }

                        ret = vNumber;
                    }

        return ret;
    }

    public JSonParser()
    {
        stack = new Stack<Object>();
        token = new StringBuilder();
    }

    /**
     * Returns the first container opened, which is the root. Input whose top level is a bare
     * scalar never opens a container, so it returns null. Branches that read more than one
     * character move i forward themselves.
     */
    public JSonValue parse(String aValue)
    {
        source = aValue.trim();

        JSonValue ret = null;

        for (int i = 0; i < source.length(); i++ )
        {
            char currentChar = source.charAt(i);

            if (currentChar == '{')
            {
                JSonObject object = new JSonObject();

                // A nested object is appended to an enclosing array or set as the value of a
                // pending field; at top level it is only pushed.
                if (stack.size() > 0)
                    if (stack.peek() instanceof JSonArray)
                    {
                        ( (JSonArray)stack.peek() ).getValues().add(object);
                    }
                    else
                        if (stack.peek() instanceof JSonField)
                        {
                            ( (JSonField)stack.peek() ).setValue(object);
                        }

                stack.push(object);

                // Only the first container becomes the result; later ones are reachable through
                // it.
                if (ret == null)
                {
                    ret = object;
                }
            }
            else
                if (currentChar == '}')
                {
                    // Flushes a pending scalar, such as the 5 in {"a":5}, before the object
                    // closes.
                    endToken();

                    // Fields whose value was a container are still on the stack. In {"a":{"b":1}},
                    // the inner '}' pops the inner object, and the outer '}' then pops field a
                    // before the outer object.
                    while ( !(stack.peek() instanceof JSonObject) )
                    {
                        stack.pop(); // on retire les éléments jusqu'à avoir le JsonObject
                    }

					/* on supprime l'élément JsonObject en cours de la
					 * pile */

                    stack.pop();
                }
                else
                    if (currentChar == ',')
                    {
                        // endToken already pops a field that took a scalar; this pop handles a
                        // field whose value was a container, so the next key starts from the
                        // object.
                        endToken();

                        if (stack.peek() instanceof JSonField)
                        {
                            stack.pop();
                        }
                    }
                    else
                        if (currentChar == '[')
                        {
                            JSonArray array = new JSonArray();

                            // Same attachment rule as for '{': appended to an enclosing array, set
                            // on a pending field, or left as the root.
                            if ((stack.size() > 0) && (stack.peek() instanceof JSonArray))
                            {
                                ((JSonArray) stack.peek()).getValues().add(array);
                            }
                            else if ((stack.size() > 0) && (stack.peek() instanceof JSonField))
                            {
                                ((JSonField) stack.peek()).setValue(array);
                            }

                            stack.push(array);

                            if (ret == null)
                            {
                                ret = array;
                            }
                        }
                        else
                            if (currentChar == ']')
                            {
                                // Flushes the last element, as in [1,2], then pops any fields left
                                // above the array and the array itself.
                                endToken();

                                // on retire les éléments jusqu'à avoir le JsonArray
                                while ( !(stack.peek() instanceof JSonArray) )
                                {
                                    stack.pop();
                                }

							/* on supprime l'élément JsonArray en cours de la
							 * pile */
                                stack.pop();
                            }
                            else
                                if (currentChar == ':')
                                {
                                    // The key was collected as a quoted token by the '"' branch
                                    // just before; the field joins the enclosing object and waits
                                    // on the stack for its value.
                                    JSonField field = new JSonField();

                                    if (stack.size() > 0)
                                        if (stack.peek() instanceof JSonObject)
                                        {
                                            JSonObject object;

                                            object = (JSonObject)stack.peek();

                                            object.getFields().add(field);
                                        }

                                    stack.push(field);

                                    String vName = token.toString().trim();

                                    // Drops the first and last characters, for example "id" with
                                    // quotes becomes id, so a key must be a quoted string.
                                    field.setName(vName.substring(1, vName.length() - 1)); // on retire les guillemets
                                    // de délimitation

                                    resetToken();
                                }
                                else
                                    if (currentChar == '"')
                                    {
                                        // Copies the string into token with escapes resolved and
                                        // wraps it in quotes, so getValue and the ':' branch can
                                        // recognise it.
                                        resetToken();
                                        token.append('"');
                                        i++ ; // se positionner sur le caractère suivant le guillemet

                                        boolean vLastCharWasEscaper = false;

                                        // Stops at the closing quote. The flag tells
                                        // isStringBeginOrEnd whether a backslash right before a
                                        // quote was itself escaped.
                                        while (!isStringBeginOrEnd(i,vLastCharWasEscaper))
                                        {
                                            vLastCharWasEscaper = false;

                                            if (source.charAt(i) == '\\')
                                            {
                                                if (i < (source.length() - 1))
                                                {
                                                    char vNextChar = source.charAt(i + 1);

                                                    switch (vNextChar)
                                                    {
                                                        // For "a\\" the pair turns into one backslash and
                                                        // sets the flag, so the quote that follows still
                                                        // ends the string.
                                                        case '\\':
                                                            token.append("\\");
                                                            vLastCharWasEscaper = true;
                                                            i++ ;
                                                            break;

                                                        case '/':
                                                            token.append('/');
                                                            i++ ;
                                                            break;

                                                        case 'b':
                                                            token.append('\b');
                                                            i++ ;
                                                            break;

                                                        case 'f':
                                                            token.append('\f');
                                                            i++ ;
                                                            break;

                                                        case 'n':
                                                            token.append('\n');
                                                            i++ ; // se positionner sur le caractère suivant le
                                                            // caractère d'échappement

                                                            break;

                                                        case 'r':
                                                            token.append('\r');
                                                            i++ ; // se positionner sur le caractère suivant le
                                                            // caractère d'échappement

                                                            break;

                                                        case 't':
                                                            token.append('\t');
                                                            i++ ; // se positionner sur le caractère suivant le
                                                            // caractère d'échappement

                                                            break;

                                                        case 'u':
                                                            // Reads the four hex digits after 'u'; i += 5 plus
                                                            // the loop's i++ moves past all six characters of
                                                            // the escape.
                                                            token.append((char)Integer.parseInt(source.substring(i + 2, i + 6), 16));
                                                            i += 5 ;
                                                            break;

                                                        // Appends nothing for the backslash, so the next
                                                        // character is copied as is. For \" the quote is
                                                        // kept as text, because the flag is false when that
                                                        // quote is checked.
                                                        default:

                                                            // système d'échappement incorrect
                                                            break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                token.append(source.charAt(i));
                                            }

                                            i++ ;
                                        }

                                        // The outer for loop's i++ then steps past the closing
                                        // quote.
                                        token.append('"');
                                    }
                                    else
                                        if (!Character.isWhitespace(currentChar))
                                        {
                                            resetToken();
                                            token.append(source.charAt(i));

                                            i++ ;

                                            while (i < source.length() && source.charAt(i) != '{' &&
                                                   source.charAt(i) != '}' && source.charAt(i) != '[' &&
                                                   source.charAt(i) != ']' && source.charAt(i) != ',' &&
                                                   source.charAt(i) != ':' && source.charAt(i) != '"')
                                            {
                                                token.append(source.charAt(i) );
                                                i++ ;
                                            }

                                            // Steps back so that the for loop's i++ lands on the
                                            // delimiter, which then gets its own branch.
                                            i-- ; // se repositionner sur le caractère précédent puisqu'il sera transparent
                                            // lors du prochain tour de boucle
                                        }
        }

        return ret;
    }

    /**
     * terminer le parsing d'un token
     */
    private void endToken()
    {
        // The constructor always sets token, so this guard does not trigger on a normally built
        // parser.
        if (token == null)
        {
            return;
        }

        String _token;

        _token = token.toString().trim();

        // Empty after a container value or between closers, for example the ',' after a nested
        // object; then nothing is attached.
        if ( !_token.isEmpty())
        {
            // A field takes the value and leaves the stack, while an array keeps collecting values
            // and stays on it. A token with neither on top is dropped.
            if ( (stack.size() > 0) && (stack.peek() instanceof JSonField))
            {
                JSonField field;

                field = (JSonField)stack.pop();

                field.setValue(getValue(_token));
            }
            else
                if ( (stack.size() > 0) && (stack.peek() instanceof JSonArray))
                {
                    JSonArray array;

                    array = (JSonArray)stack.peek();

                    array.getValues().add(getValue(_token));
                }
        }

        resetToken();
    }

    /**
     * remettre à zero le buffer token
     */
    private void resetToken()
    {
        token.setLength(0);
    }

    /**
     * retourne vrai si le caractère en position aindex de la source est un début ou une fin de champ de type string
     */
    private boolean isStringBeginOrEnd(int aIndex,boolean aLastCharWasEscaper)
    {
        // A quote counts as a delimiter unless a backslash comes right before it that was not
        // itself escaped. Positions past the end return false.
        boolean vRet;

        if (aIndex >= source.length())
        {
            vRet = false;
        }
        else
            if (source.charAt(aIndex) == '"')
            {
                // Index 0 has no preceding character to check.
                if (aIndex == 0)
                {
                    vRet = true;
                }
                else
                    if (source.charAt(aIndex-1) == '\\')
                    {
                        vRet = aLastCharWasEscaper;
                    }
                    else
                    {
                        vRet = true;
                    }
            }
            else
            {
                vRet = false;
            }

        return vRet;
    }
}
