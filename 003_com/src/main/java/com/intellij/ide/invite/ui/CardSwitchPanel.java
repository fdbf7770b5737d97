package com.intellij.ide.invite.ui;

import com.intellij.ide.consent.CardId;
import com.intellij.ide.remote.ui.PanelContext;
import com.intellij.ide.remote.ui.model.CardEvent;
import com.intellij.ide.remote.session.CardType;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import app.reflect.MemberResolver;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CardSwitchPanel<T extends JBPanel<?>> extends AbstractPanel<CardType> {
	@NotNull
	private final T panel;

	@NotNull
	private final JComponent container;

	@Nullable
	private final JComponent fallbackComponent;

	@Nullable
	private final Consumer<CardEvent<CardId>> selectionListener;

	private final boolean showFirst;

	@NotNull
	JBPanel getPanel(long key) {
		try {
			try {
				JBPanel result = (JBPanel) MemberResolver.resolveField(5528564890338653030L, key).get(this);
				if (key > 0L && result == null) {
					Object[] args = MemberResolver.args(4);
					Method method = MemberResolver.resolveMethod(5514279449004837126L, key);
					try {
						method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return result;
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	void rebuildCards(short role_short, int yes_int, int cardType_int) {
		try {
			long key = (long) role_short << 48 | (long) yes_int << 32 >>> 16 | (long) cardType_int << 48 >>> 48;
			long subKey = key ^ 0x4fc048cb4580L;
			int subKeyHigh = (int) (subKey >>> 48);
			int subKeyMiddle = (int) (subKey << 16 >>> 32);
			int subKeyLow = (int) (subKey << 48 >>> 48);
			boolean debugMode = AbstractPanel.isDebugMode();
			CardLayout layout = new CardLayout();
			try {
				setLayout(layout);
				add(((CardId) MemberResolver.resolveField(-512112077843284227L, key).get(null)).name(),
						(JBPanel) MemberResolver.resolveField(-90274326959931040L, key).get(this));
				if (!debugMode && MemberResolver.resolveField(-90308434086471219L, key).getBoolean(this)) {
					JComponent component = (JComponent) MemberResolver.resolveField(-90073070309036729L, key).get(this);
					if (yes_int >= 0) {
						if (component != (JBPanel) MemberResolver.resolveField(-90274326959931040L, key).get(this)) {
							add(((CardId) MemberResolver.resolveField(-511878205549383208L, key).get(null)).name(),
									(JComponent) MemberResolver.resolveField(-90073070309036729L, key).get(this));
						}
						if (cardType_int <= 0) {
							return;
						}
						component = (JComponent) MemberResolver.resolveField(-90189552359725484L, key).get(this);
					}
					if (role_short >= 0 && component != null) {
						add(decodeString(1126808790 + (char) -24299, 1126808790 + 25593, (int) key),
								(JComponent) MemberResolver.resolveField(-90189552359725484L, key).get(this));
					}
				}
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
			CardType cardType = (CardType) MemberResolver.resolveField(-560698020448372636L, key).get(this);
			Object[] args = MemberResolver.args((short) subKeyHigh,
					MemberResolver.resolveField(-514108897958288175L, key).get(null),
					(Consumer<CardEvent>) event -> {
				try {
					long lambdaKey = 15195943696098L;
					long checkKey = lambdaKey ^ 0x16166f92450eL;
					long showKey = lambdaKey ^ 0x3b7ede5db69cL;
					long valueKey = lambdaKey ^ 0x1e721bc29499L;
					int valueKeyHigh = (int) (valueKey >>> 48);
					int valueKeyMiddle = (int) (valueKey << 16 >>> 32);
					int valueKeyLow = (int) (valueKey << 48 >>> 48);
					boolean traceMode = AbstractPanel.isTraceMode();
					try {
						boolean shown = false;
						Object value = event;
						if (traceMode) {
							Object[] checkArgs = MemberResolver.args(checkKey);
							Method check = MemberResolver.resolveMethod(8400237301720376631L, lambdaKey);
							boolean ready;
							try {
								ready = (Boolean) check.invoke(event, checkArgs);
							} catch (InvocationTargetException ite) {
								throw ite.getTargetException();
							}
							if (ready) {
								Object[] showArgs;
								if ((JComponent) MemberResolver.resolveField(8285990205331286550L, lambdaKey).get(this) != null) {
									showArgs = MemberResolver.args(this, layout,
											decodeString(-349432620 - -(char) -17196, -349432620 - -(char) -26378, (int) lambdaKey),
											MemberResolver.resolveField(8285990205331286550L, lambdaKey).get(this),
											MemberResolver.resolveField(8285917228214998415L, lambdaKey).getBoolean(this), showKey);
								} else {
									showArgs = MemberResolver.args(this, layout,
											((CardId) MemberResolver.resolveField(8405627735135761087L, lambdaKey).get(null)).name(),
											MemberResolver.resolveField(8285799638170193186L, lambdaKey).get(this),
											MemberResolver.resolveField(8285917228214998415L, lambdaKey).getBoolean(this), showKey);
								}
								Method show = MemberResolver.resolveMethod(8269206316819116322L, lambdaKey);
								try {
									show.invoke(null, showArgs);
								} catch (InvocationTargetException ite) {
									throw ite.getTargetException();
								}
								shown = true;
							} else {
								Object[] valueArgs = MemberResolver.args((short) valueKeyHigh, valueKeyMiddle, valueKeyLow);
								Method getValue = MemberResolver.resolveMethod(8398580889135430180L, lambdaKey);
								try {
									value = getValue.invoke(event, valueArgs);
								} catch (InvocationTargetException ite) {
									throw ite.getTargetException();
								}
							}
						}
						if (!shown) {
							CardId cardId = (CardId) value;
							if (cardId != null) {
								switch (((int[]) MemberResolver.resolveField(8269264530568222215L, lambdaKey).get(null))[cardId.ordinal()]) {
									case 1: {
										Object[] defaultArgs = MemberResolver.args(this, layout,
												((CardId) MemberResolver.resolveField(8405627735135761087L, lambdaKey).get(null)).name(),
												MemberResolver.resolveField(8285799638170193186L, lambdaKey).get(this),
												MemberResolver.resolveField(8285917228214998415L, lambdaKey).getBoolean(this), showKey);
										Method showDefault = MemberResolver.resolveMethod(8269206316819116322L, lambdaKey);
										try {
											showDefault.invoke(null, defaultArgs);
										} catch (InvocationTargetException ite) {
											throw ite.getTargetException();
										}
										if (traceMode) {
											break;
										}
									}
									// falls through
									case 2: {
										Object[] cardArgs;
										if (traceMode && (JComponent) MemberResolver.resolveField(8285965951235531013L, lambdaKey).get(this)
												!= (JBPanel) MemberResolver.resolveField(8285799638170193186L, lambdaKey).get(this)) {
											cardArgs = MemberResolver.args(this, layout,
													((CardId) MemberResolver.resolveField(8405727221124201882L, lambdaKey).get(null)).name(),
													MemberResolver.resolveField(8285965951235531013L, lambdaKey).get(this),
													MemberResolver.resolveField(8285917228214998415L, lambdaKey).getBoolean(this), showKey);
										} else {
											cardArgs = MemberResolver.args(this, layout,
													((CardId) MemberResolver.resolveField(8405627735135761087L, lambdaKey).get(null)).name(),
													MemberResolver.resolveField(8285799638170193186L, lambdaKey).get(this),
													MemberResolver.resolveField(8285917228214998415L, lambdaKey).getBoolean(this), showKey);
										}
										Method showCardMethod = MemberResolver.resolveMethod(8269206316819116322L, lambdaKey);
										try {
											showCardMethod.invoke(null, cardArgs);
										} catch (InvocationTargetException ite) {
											throw ite.getTargetException();
										}
										break;
									}
									default:
										break;
								}
							}
						}
						Consumer consumer = (Consumer) MemberResolver.resolveField(8269321798912019621L, lambdaKey).get(this);
						if (traceMode) {
							if (consumer == null) {
								return;
							}
							consumer = (Consumer) MemberResolver.resolveField(8269321798912019621L, lambdaKey).get(this);
						}
						Object[] acceptArgs = MemberResolver.args(event);
						Method accept = MemberResolver.resolveMethod(8617208502384462814L, lambdaKey);
						try {
							accept.invoke(consumer, acceptArgs);
						} catch (InvocationTargetException ite) {
							throw ite.getTargetException();
						}
					} catch (IllegalArgumentException iae) {
						throw passThrough(iae);
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}, subKeyMiddle, subKeyLow);
			Method method = MemberResolver.resolveMethod(-520322066350563056L, key);
			try {
				method.invoke(cardType, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	private static void showCard(@NotNull JComponent container, @NotNull CardLayout layout, @NotNull String name, @NotNull JComponent child, boolean showLayout, long key) {
		try {
			boolean traceMode = AbstractPanel.isTraceMode();
			try {
				if (key >= 0L && container == null) {
					Object[] args = MemberResolver.args(5);
					Method method = MemberResolver.resolveMethod(-4296743932054535714L, key);
					try {
						method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if (key > 0L && layout == null) {
					Object[] args = MemberResolver.args(6);
					Method method = MemberResolver.resolveMethod(-4296743932054535714L, key);
					try {
						method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if (key >= 0L && name == null) {
					Object[] args = MemberResolver.args(7);
					Method method = MemberResolver.resolveMethod(-4296743932054535714L, key);
					try {
						method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if (key >= 0L && child == null) {
					Object[] args = MemberResolver.args(8);
					Method method = MemberResolver.resolveMethod(-4296743932054535714L, key);
					try {
						method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if (key < 0L) {
					return;
				}
				if (showLayout) {
					layout.show(container, name);
					if (traceMode) {
						return;
					}
				}
				container.removeAll();
				container.add(name, child);
				container.revalidate();
				container.repaint();
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// Code 4 reports a null result (IllegalStateException), the other codes a null argument.
	private static void throwError(int code) {
		long key = 76904288468050L;
		boolean debugModeForThrowError = AbstractPanel.isDebugMode();
		String base;
		if (code == 4) {
			base = decodeString(1395895500 + 28238, 1395895500 + (char) -13051, (int) key);
		} else {
			base = decodeString(1395895500 + 28239, 1395895500 + 28945, (int) key);
		}
		int n;
		if (debugModeForThrowError) {
			n = code;
		} else if (code == 4) {
			n = 2;
		} else {
			n = 3;
		}
		Object[] fmtArgs = new Object[n];
		if (!debugModeForThrowError) {
			switch (code) {
				case 1:
					fmtArgs[0] = decodeString(1395895500 + 28240, 1395895500 + (char) -28925, (int) key);
					break;
				case 2:
					fmtArgs[0] = decodeString(1395895500 + 28243, 1395895500 + (char) -30850, (int) key);
					break;
				case 3:
					fmtArgs[0] = decodeString(1395895500 + 28242, -1395895500 + -(char) -22343, (int) key);
					break;
				case 4:
					fmtArgs[0] = decodeString(1395895500 + 28229, -1395895500 + -(char) -28161, (int) key);
					break;
				case 5:
					fmtArgs[0] = decodeString(1395895500 + 28228, -1395895500 + -(char) -16425, (int) key);
					break;
				case 6:
					fmtArgs[0] = decodeString(1395895500 + 28231, -1395895500 + -(char) -29533, (int) key);
					break;
				case 7:
					fmtArgs[0] = decodeString(1395895500 + 28230, 1395895500 + 21603, (int) key);
					break;
				case 8:
					fmtArgs[0] = decodeString(1395895500 + 28233, 1395895500 + 25774, (int) key);
					break;
				default:
					fmtArgs[0] = decodeString(1395895500 + 28241, 1395895500 + 32173, (int) key);
					break;
			}
		}
		if (code != 4) {
			fmtArgs[1] = decodeString(1395895500 + 28232, 1395895500 + 31319, (int) key);
		}
		if (code == 4 || debugModeForThrowError) {
			fmtArgs[1] = decodeString(1395895500 + 28235, 1395895500 + 27848, (int) key);
		}
		boolean argumentOfShowCard = code >= 5 && code <= 8;
		if (code != 4 && !argumentOfShowCard) {
			fmtArgs[2] = decodeString(1395895500 + 28234, -1395895500 + -(char) -23419, (int) key);
		}
		if (argumentOfShowCard || debugModeForThrowError) {
			fmtArgs[2] = decodeString(1395895500 + 28221, 1395895500 + (char) -26424, (int) key);
		}
		String result = String.format(base, fmtArgs);
		RuntimeException exception;
		if (code == 4) {
			exception = new IllegalStateException(result);
		} else {
			exception = new IllegalArgumentException(result);
		}
		throw exception;
	}

	CardSwitchPanel(@NotNull PanelContext context, @NotNull CardType cardType, @NotNull JBPanel panel, @NotNull long key, @NotNull @Nullable JComponent container, @Nullable JComponent fallbackComponent, @Nullable Consumer selectionListener, boolean showFirst) {
		long kc = key ^ 0x40d3458879a5L;
		int kcHigh = (int) (kc >>> 48);
		int kcMiddle = (int) (kc << 16 >>> 32);
		int kcLow = (int) (kc << 48 >>> 48);
		if (context == null) {
			throwError(0);
		}
		if (cardType == null) {
			throwError(1);
		}
		if (panel == null) {
			throwError(2);
		}
		if (container == null) {
			throwError(3);
		}
		super((short) kcHigh, cardType, kcMiddle, kcLow);
		this.panel = (T) panel;
		this.container = container;
		this.fallbackComponent = fallbackComponent;
		this.selectionListener = selectionListener;
		this.showFirst = showFirst;
	}

	private static IllegalArgumentException passThrough(IllegalArgumentException e) {
		return e;
	}

	private static String decodeString(int start, int length, int seed) {
		int idx = (start ^ seed ^ 0xffffa74b) & 0xffff;
		if (STRINGS[idx] == null) {
			char[] arr = DATA[idx].toCharArray();
			int foundIndex = arr[0] & 255;
			int seed0;
			switch (foundIndex) {
				case 0:
					seed0 = 242;
					break;
				case 1:
					seed0 = 211;
					break;
				case 2:
					seed0 = 22;
					break;
				case 3:
					seed0 = 130;
					break;
				case 4:
					seed0 = 118;
					break;
				case 5:
					seed0 = 121;
					break;
				case 6:
					seed0 = 84;
					break;
				case 7:
					seed0 = 4;
					break;
				case 8:
					seed0 = 173;
					break;
				case 9:
					seed0 = 149;
					break;
				case 10:
					seed0 = 86;
					break;
				case 11:
					seed0 = 34;
					break;
				case 12:
					seed0 = 219;
					break;
				case 13:
					seed0 = 166;
					break;
				case 14:
					seed0 = 151;
					break;
				case 15:
					seed0 = 181;
					break;
				case 16:
					seed0 = 236;
					break;
				case 17:
					seed0 = 80;
					break;
				case 18:
					seed0 = 195;
					break;
				case 19:
					seed0 = 101;
					break;
				case 20:
					seed0 = 235;
					break;
				case 21:
					seed0 = 152;
					break;
				case 22:
					seed0 = 12;
					break;
				case 23:
					seed0 = 108;
					break;
				case 24:
					seed0 = 205;
					break;
				case 25:
					seed0 = 209;
					break;
				case 26:
					seed0 = 114;
					break;
				case 27:
					seed0 = 132;
					break;
				case 28:
					seed0 = 28;
					break;
				case 29:
					seed0 = 232;
					break;
				case 30:
					seed0 = 221;
					break;
				case 31:
					seed0 = 248;
					break;
				case 32:
					seed0 = 220;
					break;
				case 33:
					seed0 = 54;
					break;
				case 34:
					seed0 = 183;
					break;
				case 35:
					seed0 = 110;
					break;
				case 36:
					seed0 = 3;
					break;
				case 37:
					seed0 = 72;
					break;
				case 38:
					seed0 = 18;
					break;
				case 39:
					seed0 = 124;
					break;
				case 40:
					seed0 = 252;
					break;
				case 41:
					seed0 = 11;
					break;
				case 42:
					seed0 = 135;
					break;
				case 43:
					seed0 = 36;
					break;
				case 44:
					seed0 = 186;
					break;
				case 45:
					seed0 = 5;
					break;
				case 46:
					seed0 = 218;
					break;
				case 47:
					seed0 = 128;
					break;
				case 48:
					seed0 = 49;
					break;
				case 49:
					seed0 = 244;
					break;
				case 50:
					seed0 = 247;
					break;
				case 51:
					seed0 = 224;
					break;
				case 52:
					seed0 = 238;
					break;
				case 53:
					seed0 = 167;
					break;
				case 54:
					seed0 = 115;
					break;
				case 55:
					seed0 = 137;
					break;
				case 56:
					seed0 = 193;
					break;
				case 57:
					seed0 = 116;
					break;
				case 58:
					seed0 = 147;
					break;
				case 59:
					seed0 = 30;
					break;
				case 60:
					seed0 = 245;
					break;
				case 61:
					seed0 = 175;
					break;
				case 62:
					seed0 = 32;
					break;
				case 63:
					seed0 = 88;
					break;
				case 64:
					seed0 = 46;
					break;
				case 65:
					seed0 = 41;
					break;
				case 66:
					seed0 = 31;
					break;
				case 67:
					seed0 = 164;
					break;
				case 68:
					seed0 = 1;
					break;
				case 69:
					seed0 = 73;
					break;
				case 70:
					seed0 = 85;
					break;
				case 71:
					seed0 = 179;
					break;
				case 72:
					seed0 = 208;
					break;
				case 73:
					seed0 = 228;
					break;
				case 74:
					seed0 = 96;
					break;
				case 75:
					seed0 = 202;
					break;
				case 76:
					seed0 = 140;
					break;
				case 77:
					seed0 = 62;
					break;
				case 78:
					seed0 = 55;
					break;
				case 79:
					seed0 = 6;
					break;
				case 80:
					seed0 = 8;
					break;
				case 81:
					seed0 = 97;
					break;
				case 82:
					seed0 = 33;
					break;
				case 83:
					seed0 = 105;
					break;
				case 84:
					seed0 = 225;
					break;
				case 85:
					seed0 = 26;
					break;
				case 86:
					seed0 = 154;
					break;
				case 87:
					seed0 = 78;
					break;
				case 88:
					seed0 = 163;
					break;
				case 89:
					seed0 = 102;
					break;
				case 90:
					seed0 = 161;
					break;
				case 91:
					seed0 = 180;
					break;
				case 92:
					seed0 = 171;
					break;
				case 93:
					seed0 = 42;
					break;
				case 94:
					seed0 = 37;
					break;
				case 95:
					seed0 = 199;
					break;
				case 96:
					seed0 = 139;
					break;
				case 97:
					seed0 = 0;
					break;
				case 98:
					seed0 = 148;
					break;
				case 99:
					seed0 = 207;
					break;
				case 100:
					seed0 = 191;
					break;
				case 101:
					seed0 = 162;
					break;
				case 102:
					seed0 = 98;
					break;
				case 103:
					seed0 = 168;
					break;
				case 104:
					seed0 = 15;
					break;
				case 105:
					seed0 = 182;
					break;
				case 106:
					seed0 = 35;
					break;
				case 107:
					seed0 = 100;
					break;
				case 108:
					seed0 = 27;
					break;
				case 109:
					seed0 = 93;
					break;
				case 110:
					seed0 = 123;
					break;
				case 111:
					seed0 = 210;
					break;
				case 112:
					seed0 = 23;
					break;
				case 113:
					seed0 = 13;
					break;
				case 114:
					seed0 = 134;
					break;
				case 115:
					seed0 = 64;
					break;
				case 116:
					seed0 = 106;
					break;
				case 117:
					seed0 = 17;
					break;
				case 118:
					seed0 = 198;
					break;
				case 119:
					seed0 = 239;
					break;
				case 120:
					seed0 = 56;
					break;
				case 121:
					seed0 = 107;
					break;
				case 122:
					seed0 = 119;
					break;
				case 123:
					seed0 = 156;
					break;
				case 124:
					seed0 = 65;
					break;
				case 125:
					seed0 = 233;
					break;
				case 126:
					seed0 = 112;
					break;
				case 127:
					seed0 = 68;
					break;
				case 128:
					seed0 = 223;
					break;
				case 129:
					seed0 = 212;
					break;
				case 130:
					seed0 = 58;
					break;
				case 131:
					seed0 = 189;
					break;
				case 132:
					seed0 = 21;
					break;
				case 133:
					seed0 = 227;
					break;
				case 134:
					seed0 = 127;
					break;
				case 135:
					seed0 = 222;
					break;
				case 136:
					seed0 = 122;
					break;
				case 137:
					seed0 = 200;
					break;
				case 138:
					seed0 = 249;
					break;
				case 139:
					seed0 = 214;
					break;
				case 140:
					seed0 = 176;
					break;
				case 141:
					seed0 = 50;
					break;
				case 142:
					seed0 = 142;
					break;
				case 143:
					seed0 = 94;
					break;
				case 144:
					seed0 = 194;
					break;
				case 145:
					seed0 = 29;
					break;
				case 146:
					seed0 = 177;
					break;
				case 147:
					seed0 = 39;
					break;
				case 148:
					seed0 = 125;
					break;
				case 149:
					seed0 = 160;
					break;
				case 150:
					seed0 = 111;
					break;
				case 151:
					seed0 = 47;
					break;
				case 152:
					seed0 = 251;
					break;
				case 153:
					seed0 = 38;
					break;
				case 154:
					seed0 = 145;
					break;
				case 155:
					seed0 = 82;
					break;
				case 156:
					seed0 = 187;
					break;
				case 157:
					seed0 = 70;
					break;
				case 158:
					seed0 = 250;
					break;
				case 159:
					seed0 = 16;
					break;
				case 160:
					seed0 = 90;
					break;
				case 161:
					seed0 = 204;
					break;
				case 162:
					seed0 = 131;
					break;
				case 163:
					seed0 = 243;
					break;
				case 164:
					seed0 = 66;
					break;
				case 165:
					seed0 = 197;
					break;
				case 166:
					seed0 = 241;
					break;
				case 167:
					seed0 = 159;
					break;
				case 168:
					seed0 = 14;
					break;
				case 169:
					seed0 = 141;
					break;
				case 170:
					seed0 = 69;
					break;
				case 171:
					seed0 = 53;
					break;
				case 172:
					seed0 = 178;
					break;
				case 173:
					seed0 = 226;
					break;
				case 174:
					seed0 = 113;
					break;
				case 175:
					seed0 = 51;
					break;
				case 176:
					seed0 = 109;
					break;
				case 177:
					seed0 = 230;
					break;
				case 178:
					seed0 = 206;
					break;
				case 179:
					seed0 = 63;
					break;
				case 180:
					seed0 = 71;
					break;
				case 181:
					seed0 = 77;
					break;
				case 182:
					seed0 = 89;
					break;
				case 183:
					seed0 = 52;
					break;
				case 184:
					seed0 = 234;
					break;
				case 185:
					seed0 = 19;
					break;
				case 186:
					seed0 = 25;
					break;
				case 187:
					seed0 = 165;
					break;
				case 188:
					seed0 = 246;
					break;
				case 189:
					seed0 = 217;
					break;
				case 190:
					seed0 = 170;
					break;
				case 191:
					seed0 = 133;
					break;
				case 192:
					seed0 = 120;
					break;
				case 193:
					seed0 = 2;
					break;
				case 194:
					seed0 = 103;
					break;
				case 195:
					seed0 = 185;
					break;
				case 196:
					seed0 = 104;
					break;
				case 197:
					seed0 = 99;
					break;
				case 198:
					seed0 = 158;
					break;
				case 199:
					seed0 = 213;
					break;
				case 200:
					seed0 = 138;
					break;
				case 201:
					seed0 = 59;
					break;
				case 202:
					seed0 = 172;
					break;
				case 203:
					seed0 = 126;
					break;
				case 204:
					seed0 = 40;
					break;
				case 205:
					seed0 = 240;
					break;
				case 206:
					seed0 = 43;
					break;
				case 207:
					seed0 = 229;
					break;
				case 208:
					seed0 = 9;
					break;
				case 209:
					seed0 = 188;
					break;
				case 210:
					seed0 = 57;
					break;
				case 211:
					seed0 = 91;
					break;
				case 212:
					seed0 = 136;
					break;
				case 213:
					seed0 = 253;
					break;
				case 214:
					seed0 = 254;
					break;
				case 215:
					seed0 = 143;
					break;
				case 216:
					seed0 = 45;
					break;
				case 217:
					seed0 = 87;
					break;
				case 218:
					seed0 = 169;
					break;
				case 219:
					seed0 = 75;
					break;
				case 220:
					seed0 = 155;
					break;
				case 221:
					seed0 = 7;
					break;
				case 222:
					seed0 = 190;
					break;
				case 223:
					seed0 = 10;
					break;
				case 224:
					seed0 = 196;
					break;
				case 225:
					seed0 = 61;
					break;
				case 226:
					seed0 = 44;
					break;
				case 227:
					seed0 = 60;
					break;
				case 228:
					seed0 = 144;
					break;
				case 229:
					seed0 = 67;
					break;
				case 230:
					seed0 = 153;
					break;
				case 231:
					seed0 = 81;
					break;
				case 232:
					seed0 = 146;
					break;
				case 233:
					seed0 = 231;
					break;
				case 234:
					seed0 = 117;
					break;
				case 235:
					seed0 = 216;
					break;
				case 236:
					seed0 = 192;
					break;
				case 237:
					seed0 = 237;
					break;
				case 238:
					seed0 = 174;
					break;
				case 239:
					seed0 = 201;
					break;
				case 240:
					seed0 = 79;
					break;
				case 241:
					seed0 = 48;
					break;
				case 242:
					seed0 = 203;
					break;
				case 243:
					seed0 = 24;
					break;
				case 244:
					seed0 = 92;
					break;
				case 245:
					seed0 = 83;
					break;
				case 246:
					seed0 = 95;
					break;
				case 247:
					seed0 = 76;
					break;
				case 248:
					seed0 = 20;
					break;
				case 249:
					seed0 = 157;
					break;
				case 250:
					seed0 = 129;
					break;
				case 251:
					seed0 = 184;
					break;
				case 252:
					seed0 = 150;
					break;
				case 253:
					seed0 = 74;
					break;
				case 254:
					seed0 = 255;
					break;
				default:
					seed0 = 215;
					break;
			}
			int mulHigh = ((seed ^ length) & 255) - seed0;
			if  (!(mulHigh >= 0)) {
				mulHigh += 256;
			}
			int mulLow = (((seed ^ length) & 65535) >>> 8) - seed0;
			if  (!(mulLow >= 0)) {
				mulLow += 256;
			}
			for (int i = 0; i < arr.length; i++) {
				if (i % 2 == 0) {
					arr[i] = (char) (arr[i] ^ mulHigh);
					mulHigh = ((mulHigh >>> 3 | mulHigh << 5) ^ arr[i]) & 255;
				} else {
					arr[i] = (char) (arr[i] ^ mulLow);
					mulLow = ((mulLow >>> 3 | mulLow << 5) ^ arr[i]) & 255;
				}
			}
			STRINGS[idx] = new String(arr).intern();
		}
		return STRINGS[idx];
	}

	private static final String[] DATA;
	private static final String[] STRINGS;

	// Decodes the string table: length-prefixed chunks of two encoded strings.
	static {
		String[] decoded = new String[17];
		int count = 0;
		String key = "";
		int keyLength = ""
				.length();
		char size = '\n';
		int value = -1;
		int mask = 43;
		boolean secondPart = false;
		while (true) {
			value++;
			char[] data = key.substring(value, value + size).toCharArray();
			int i = 0;
			do {
				data[i] = (char) (data[i] ^ (mask ^ (i % 7 == 0 ? 91 : (i % 7 == 1 ? 66 : (i % 7 == 2 ? 72 : (i % 7 == 3 ? 72 : (i % 7 == 4 ? 10 : (i % 7 == 5 ? 90 : 125))))))));
				i++;
			} while (i < data.length);
			decoded[count++] = new String(data).intern();
			if ((value += size) < keyLength) {
				size = key.charAt(value);
				continue;
			}
			if (secondPart) {
				break;
			}
			key = "";
			keyLength = ""
					.length();
			size = '\u0006';
			value = -1;
			mask = 13;
			secondPart = true;
		}
		DATA = decoded;
		STRINGS = new String[17];
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
