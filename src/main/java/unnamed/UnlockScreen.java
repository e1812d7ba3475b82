/*
 * Runs the purchase flow for GameApp.instance.selected as a small state machine held in mode. It
 * starts in the payment query, which shows the slot name and price text built from the slot's
 * count and limit. There the left soft key moves to processing and starts a PurchaseThread, and
 * the right one leaves. startPurchase builds the SMS text, has ReceiptVerifier check it and sets
 * the next mode, crediting GameApp through addFunds on success. paint and keyPressed branch on
 * mode, and the wrapped text cached in lines is rebuilt whenever a transition sets it to null.
 */
package unnamed;

import java.util.Vector;

import J2ME.Screen;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Screen shown for unlocking/buying functionality.
public final class UnlockScreen implements Screen {

    // State modes
    private static final byte MODE_SMS_PROCESSING = 0x00;
    /**
     * paint and keyPressed switch on these values. MODE_SMS_PROCESSING has no key case, so keys do
     * nothing until startPurchase changes mode.
     */
    private static final byte MODE_PAYMENT_QUERY = 0x01;
    private static final byte MODE_NOTICE = 0x02;
    
    private static final byte MODE_PAYMENT_INFO = 0x1E;
    private static final byte MODE_PAYMENT_CONFIRMED = 0x1D;
    private static final byte MODE_PAYMENT_REJECTED = 0x1B;
    
    private ReceiptVerifier verifier = new ReceiptVerifier();
    private Font font;
    /**
     * Key codes that keyPressed compares against: -6 is left and -7 is right, the same values
     * ExitScreen handles.
     */
    private int softLeft = -6;
    private int softRight = -7;
    /**
     * Starts at 1, which is MODE_PAYMENT_QUERY.
     */
    private byte mode = 1;
    private int screenWidth = 240;
    private int screenHeight = 320;

    /**
     * Cache of wrapped text lines. Null means the next paint of a text mode wraps the text again,
     * which is why mode changes clear it.
     */
    private Vector lines;
    private int lineCount;
    private int lineHeight;
    
    private static final String[] groupNames = {
        "10 000 \u043c\u043e\u043d\u0435\u0442", //10000个金币
        "\u0420\u0430\u0437\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u043a\u0430",
        "\u0420\u0430\u0437\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u043a\u0430",
        " "
    };
    
    private static final String[] groupDescriptions = {
        " ",
        " ",
        " ",
        " "
    };
    
    private static final String[] thankYouParts = {
        " \u0412\u0430\u0441 \u043f\u043e\u0441\u043b\u0430\u043b\u0438 ",
        "  ",
        "  ",
        "  "
    };

    /**
     * Indexed by selected; fetchCodes gets levelOrder[selected] + 1. For example, slot 0 asks for
     * 2 and slot 3 asks for 1.
     */
    private int levelOrder[] = {1, 2, 3, 0};    
    /**
     * Per-slot codes appended to the SMS text in smsMode 0.
     */
    private String[] shortCodes = {"14", "03", "10", "01"};
    private String[] serviceCodes = {"02", "03", "04", "01"};
    /**
     * Amount credited per verified SMS: 2 in smsMode 0, otherwise the slot's whole limit.
     */
    private int price = 2;
    
    private SmsGateway smsGateway;
    private String smsText;
    private int smsMode;
    private int tick = 0;
    private int totalPrice;
    private int currentPrice;
    
    
        /**
         * The font sets lineHeight for the text rows. smsMode is read only here and picks the
         * pricing path for the life of the screen.
         */
        public UnlockScreen() {
            this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            this.lineHeight = font.getHeight();
            smsGateway = new SmsGateway(GameApp.instance.midlet);
        	smsMode = SmsGateway.getMode();
        }
        
     
    
    // pay info rect
    private void paintInfo(Graphics g) {
                // Drawn after a verified payment. While the slot is still below its limit, the
                // price text is rebuilt if needed and OK is offered to buy again. Once the limit
                // is reached, two fixed messages replace it.
                g.setColor(0x000000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                
                // 绘制顶部面板
                g.setColor(68, 69, 71); // RGB值
                g.fillRect(0, screenHeight -30 , screenWidth, 15);
                
                // 绘制底部面板
                g.setColor(24, 25, 27); // RGB值
                g.fillRect(0, screenHeight -15, screenWidth, 15);
                
                g.setColor(0xFFFFFF);
    			if(lines == null && GameApp.instance.canAfford()) {
                String partialPrice = "";
    			currentPrice = GameApp.instance.progress[GameApp.instance.selected];
                // totalPrice is the slot's limit, read from the second half of progress at index 4
                // + selected.
                totalPrice = GameApp.instance.progress[GameApp.instance.progress.length / 2 + GameApp.instance.selected];
                // Worked numbers for smsMode 0, slot 3 with 2 of 4 bought: price is 2,
                // totalPrice/price is 2, and partialPrice shows 1 done and 1 left. In the other
                // mode price equals totalPrice, so the count shown is 1.
                if(smsMode == 0) {
                    price = 2;
                    partialPrice = 
                      "  " 
                      + (currentPrice / price) 
                      + " " 
                      + (totalPrice / price - currentPrice / price) 
                      + " SMS ";
                } else {
                    price = totalPrice;
                }
                // TextWrapper gets a width of screenWidth - 10 = 230 and "~" as its last argument.
                // The drawing code below reads the result as a Vector of Strings.
                lines = TextWrapper.wrap("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c: " 
                + totalPrice 
                + " \u043c\u0438\u043b\u043b\u0438\u043e\u043d\u0430 \u0434\u043e\u043b\u043b\u0430\u0440\u043e\u0432, \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c " 
                + (totalPrice / price) 
                + " " 
                + price
                + " "
                + partialPrice, font, screenWidth - 10, "~");
                lineCount = lines.size();
    			}
                
                g.setColor(255, 255, 255); 
                // нижний правый угол 
                g.drawString("\u041d\u0430\u0437\u0430\u0434", screenWidth - 5, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
    			// canAfford decides the whole view. True draws OK, the titles and the price rows,
    			// then returns early. False falls through to the completion messages.
    			if(GameApp.instance.canAfford()) {
                g.drawString("\u041e\u041a", 5, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
                
                // Clipping to y < 280 keeps the text rows, which start at y = 85 and step by
                // lineHeight + 1, off the bottom panels at 290 and 305.
                g.setClip(0, 0, screenWidth, screenHeight - 40);                

                // вывод текста
                g.setColor(255, 255, 0);
                g.drawString(groupNames[GameApp.instance.selected], 120, 30, 
                    Graphics.HCENTER
                    | Graphics.TOP);
                g.drawString(groupDescriptions[GameApp.instance.selected], 120, 50, 
                    Graphics.HCENTER
                    | Graphics.TOP);
                
                g.setColor(255, 0, 0);
                for(int i = 0; i < lineCount; i++) {
                    g.drawString((String)lines.elementAt(i), 
                    120, 
                    5 + 80 + i * (lineHeight + 1), 
                    Graphics.HCENTER
                    | Graphics.TOP);
                }
                
    			
                return;
    			}
    			
                g.drawString("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043e!", screenWidth/2, screenHeight / 2 - 20, Graphics.HCENTER | Graphics.BOTTOM);
                g.setColor(255, 0, 0);
                g.drawString(
                "\u0418\u0433\u0440\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0430.", 
                screenWidth / 2, 
                5 + screenHeight / 2 - 20, Graphics.HCENTER | Graphics.TOP);

            } 

    // 付款失败
    private void paintError(Graphics g) {
                g.setColor(0x000000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                
                // 绘制顶部面板
                g.setColor(68, 69, 71); // RGB值
                g.fillRect(0, screenHeight -30 , screenWidth, 15);
                
                // 绘制底部面板
                g.setColor(24, 25, 27); // RGB值
                g.fillRect(0, screenHeight -15, screenWidth, 15);
                
                g.setColor(0xFFFFFF);
                
                // Wrapped once per entry into this mode, with a space as the last argument, and
                // drawn left-aligned from y = 5.
                if(lines == null) {
                    lines = TextWrapper.wrap("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0438\u0441\u0442\u0435\u043c\u044b!",//系统错误
                      font, screenWidth - 10, " ");
                    lineCount = lines.size();
                }
                    
                for(int i = 0; i < lineCount; i++) {
                    g.drawString((String)lines.elementAt(i), 
                    5, 
                    5 + i * (lineHeight + 1), 
                    Graphics.LEFT
                    | Graphics.TOP);
                }
                g.drawString("\u041e\u041a", screenWidth - 5, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
                
            } 
            
    public final void onShow() {}
        /**
         * Each mode reacts only to the keys it handles. Left in the query or info mode sets mode
         * to processing before the worker thread starts, so the next paint shows the processing
         * view.
         */
        public final void keyPressed(int key) {
            switch(mode) {
                case MODE_PAYMENT_QUERY: {
                    if(key == softLeft) {
                        mode = MODE_SMS_PROCESSING;
                        new PurchaseThread(this).start();
                        lines = null;
                    } else if(key == softRight) {
                        lines = null;
                        if(GameApp.instance.selected == 3) {
                            GameApp.instance.showScreen(GameApp.LEVEL_SCREEN);
                        } else {
                            GameApp.instance.showScreen(GameApp.GAME_SCREEN);
                        }
                    }
                    break;
                }

                case MODE_NOTICE: {
                    // The notice, rejected and confirmed views each return to the payment query on
                    // the right key, with the text rebuilt.
                    if(key == softRight) {
                        mode = MODE_PAYMENT_QUERY;
                        lines = null;
                    }
                    break;
                }
             
            	case MODE_PAYMENT_REJECTED: {
            	    if(key == softRight) {
                        mode = MODE_PAYMENT_QUERY;
                        lines = null;
                    }
                    break;
                }
                case MODE_PAYMENT_CONFIRMED: {
                    if(key == softRight) {
                        mode = MODE_PAYMENT_QUERY;
                        lines = null;
                    }
                    break;
                }
                case MODE_PAYMENT_INFO: {
                    // Buying again is allowed only while the slot is under its limit, and it uses
                    // RetryThread rather than PurchaseThread.
                    if(key == softLeft && GameApp.instance.canAfford()) {
                        mode = MODE_SMS_PROCESSING;
                        new RetryThread(this).start();
                        lines = null;
                    }
                    if(key == softRight) {
                    	lines = null;
                    	// Once the limit is reached, back always goes to the game screen, even for
                    	// slot 3.
                    	if(GameApp.instance.canAfford()) {
	                        if(GameApp.instance.selected == 3) {
	                        	GameApp.instance.showScreen(GameApp.LEVEL_SCREEN);
	                        } else {
	                            GameApp.instance.showScreen(GameApp.GAME_SCREEN);
	                        }
	                    } else {
	                    	GameApp.instance.showScreen(GameApp.GAME_SCREEN);
	                    }
                    }
                    break;
                }
            }
        }
        
        public final void paint(Graphics g) {
        	g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // нарисовать рамку
            g.setColor(0x0000FF);
            // Four nested 1-pixel rectangles, each inset by 1 more on every side, form a 4-pixel
            // blue border.
            for(int i = 0; i < 4; i++) {
                g.drawRect(i, i, screenWidth - (i << 1), screenHeight - (i << 1));
            }
            g.setFont(font);
            // Each branch below fills the whole screen black again before drawing its own view.
            switch(mode) {
            case MODE_PAYMENT_INFO: {
                paintInfo(g);
                break;
            }
            case MODE_PAYMENT_REJECTED: {
            	paintError(g);
            	break;
            }
            case MODE_PAYMENT_CONFIRMED: {
            	g.setColor(0x000000);
            	g.fillRect(0, 0, screenWidth, screenHeight);
            	// 绘制顶部面板
                g.setColor(68, 69, 71); // RGB值
                g.fillRect(0, screenHeight -30 , screenWidth, 15);
                
                // 绘制底部面板
                g.setColor(24, 25, 27); // RGB值
                g.fillRect(0, screenHeight -15, screenWidth, 15);
                g.setColor(0xFFFFFF);
                g.drawString(" ", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
                g.drawString("\u041e\u041a", screenWidth - 5, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            }
            case MODE_PAYMENT_QUERY: {
                g.setColor(0x000000);
            	g.fillRect(0, 0, screenWidth, screenHeight);
            	// 绘制顶部面板
                g.setColor(68, 69, 71); // RGB值
                g.fillRect(0, screenHeight -30 , screenWidth, 15);
                
                // 绘制底部面板
                g.setColor(24, 25, 27); // RGB值
                g.fillRect(0, screenHeight -15, screenWidth, 15);
            		
                // Same price text as in paintInfo, rebuilt only when lines is null. Unlike
                // paintInfo, it is built whether or not the slot can still be bought.
                if(lines == null) {
	                String partialPrice = "";
	                currentPrice = GameApp.instance.progress[GameApp.instance.selected];
	                totalPrice = GameApp.instance.progress[GameApp.instance.progress.length / 2 + GameApp.instance.selected];
                 System.out.println("curPP==" +currentPrice );
	                if(smsMode == 0) {
	                    price = 2;
	                    partialPrice = 
	                      "  " 
	                      + (currentPrice / price) 
	                      + " " 
	                      + (totalPrice / price - currentPrice / price) 
	                      + " SMS ";
	                } else {
	                    price = totalPrice;
	                }
	                lines = 
	                TextWrapper.wrap("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c: " 
	                + totalPrice 
	                + " \u043c\u0438\u043b\u043b\u0438\u043e\u043d\u0430 \u0434\u043e\u043b\u043b\u0430\u0440\u043e\u0432, \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c " 
	                + (totalPrice / price) 
	                + " " 
	                + price
	                + " "
	                + partialPrice, 
	                font, screenWidth - 10, "~"
	                );
	                lineCount = lines.size();
                }
                g.setColor(255, 255, 255); 
                g.drawString("\u041e\u041a", 5 , screenHeight -5, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString("\u041d\u0430\u0437\u0430\u0434", screenWidth - 5, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
                
                
                g.setClip(0, 0, screenWidth, screenHeight - 40); 
                
                g.setColor(255, 255, 0);
                g.drawString(groupNames[GameApp.instance.selected], 120, 30, Graphics.HCENTER | Graphics.TOP);
                g.drawString(groupDescriptions[GameApp.instance.selected], 120, 50, Graphics.HCENTER | Graphics.TOP);
                
                g.setColor(255, 0, 0);
                for(int i = 0; i < lineCount; i++) {
                    g.drawString((String)lines.elementAt(i), 120, 5 + 80 + i * (lineHeight + 1), Graphics.HCENTER | Graphics.TOP);
                }
                break;
            }
            case MODE_NOTICE: {
            	g.setColor(0x000000);
                g.fillRect(0, 0, screenWidth, screenHeight);
            // 绘制顶部面板
                g.setColor(68, 69, 71); // RGB值
                g.fillRect(0, screenHeight -30 , screenWidth, 15);                    
                // 绘制底部面板
                g.setColor(24, 25, 27); // RGB值
                g.fillRect(0, screenHeight -15, screenWidth, 15);
            	g.setColor(0xFFFFFF);
                g.drawString(" ", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
                g.drawString("\u041e\u041a", screenWidth - 5, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            }
            case MODE_SMS_PROCESSING: {
            	g.setColor(0x000000);
            	g.fillRect(0, 0, screenWidth, screenHeight);
            	 // 绘制顶部面板
                g.setColor(68, 69, 71); // RGB值
                g.fillRect(0, screenHeight -30 , screenWidth, 15);                    
                // 绘制底部面板
                g.setColor(24, 25, 27); // RGB值
                g.fillRect(0, screenHeight -15, screenWidth, 15);
            	g.setColor(0xFFFFFF);
                g.drawString(" ", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
            	break;
            }
            }
            
        }

    /**
     * Static, so it works only through the screen it is given. Mode is set to processing first, so
     * paint shows that view while codes are fetched and verified.
     */
    static void startPurchase(UnlockScreen gs) {
        byte responseCode = 0;
        gs.mode = MODE_SMS_PROCESSING;
        String[] codes;
        // smsMode 0 builds the text from codes[0], fixed tokens, the SmsGateway device and version
        // values, and the slot's shortCodes and serviceCodes entries. Each verified message
        // credits 2.
        if(gs.smsMode == 0) {
            codes = SmsGateway.getServiceCodes_viaVSEGDA(2);
            if(codes != null) {
                gs.smsText = 
                	codes[0]
                    + " 180 002 Z600 " 
                    + SmsGateway.getImei() 
                    + " " 
                    + SmsGateway.getImsi()
                    + " "
                    + SmsGateway.getOperator()
                    + " "
                    + SmsGateway.getModel()
                    + " "
                    + SmsGateway.getVersion()
                    + " "
                    + gs.shortCodes[GameApp.instance.selected]
                    + " "
                    + gs.serviceCodes[GameApp.instance.selected]
                    + " "
                    + "Z600";
            }
            gs.price = 2;
        } else {
            // Other modes send codes[0] as the whole text and credit the slot's full limit.
            // Starting from a count of zero, one verified message fills the slot.
            codes = gs.smsGateway.fetchCodes(gs.levelOrder[GameApp.instance.selected] + 1, 180);
            if(codes != null) {
                gs.smsText = codes[0];
            }
            gs.price = GameApp.instance.progress[GameApp.instance.progress.length / 2 + GameApp.instance.selected];
        }
        // A null array from either path goes straight to the rejected view without verifying.
        if(codes == null) {
            gs.mode = MODE_PAYMENT_REJECTED;
            return;
        } else {
            responseCode = ReceiptVerifier.verify(codes[1], gs.smsText);
        }
        // A result of 0 credits price through addFunds, which may grant the reward and saves, then
        // shows the info view. 1 shows the confirmed view and 2 the rejected one. Any other value
        // leaves mode at processing.
        switch(responseCode) {
            case 0: GameApp.instance.addFunds(gs.price); gs.mode = MODE_PAYMENT_INFO; return;
            case 1: gs.mode = MODE_PAYMENT_CONFIRMED; return;
            case 2: gs.mode = MODE_PAYMENT_REJECTED; return;
            default:        
            break;
            
        }
    }

}
