package unnamed;

/*
 * Kind 0 of InputSessionCoroutine (the settings app's confusion.json rules), moved out unchanged so
 * that the reverse lookups' kinds 3 and 4 build without it; it goes back beside them with the
 * settings screens that start it (LambdaDispatcher). First its create branch, then its
 * invokeSuspend branch.
 */
final class InputSessionCoroutineVariant0 {
/*
            case 0:
                return new InputSessionCoroutine((AppContext) this.state, (FlowState) obj, completion, (byte) 0);

                case 0: {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    SharedUtils.rethrowWrapped(arg);
                    Context context = ((AppContext) this.state).context;
                    InputStream open = context.getAssets().open("confusion.json");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
                    StringBuilder sb = new StringBuilder();
                    try {
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine).append("\n");
                        }
                    } catch (IOException e) {
                        throw new Error(e.getMessage());
                    } finally {
                        bufferedReader.close();
                    }
                    String jsonString = sb.length() == 0 ? null : sb.toString();
                    List confusionRules = null;
                    if (jsonString != null) {
                        JsonCodec json = JsonCodec.DEFAULT;
                        ListDeserializer deserializer = new ListDeserializer(ConfusionRule.Companion.serializer());
                        StringLexer lexer = new StringLexer(jsonString, json.configuration);
                        Object decoded = new kotlinx.serialization.json.internal.a(json, JsonMode.OBJ, lexer, deserializer.descriptor, null).g(deserializer);
                        // Token 10 marks the end of the input; anything else is trailing content
                        if (lexer.nextToken() != 10) {
                            StringLexer.fail(lexer, "Expected EOF after parsing, but had " + ((String) lexer.source).charAt(lexer.position - 1)
                                    + " instead", 0, null, 6);
                            throw null;
                        }
                        confusionRules = (List) decoded;
                    }
                    if (confusionRules != null) {
                        ((FlowState) obj).setValue(confusionRules);
                    }
                    return invokeSuspend;
                }
*/
}
