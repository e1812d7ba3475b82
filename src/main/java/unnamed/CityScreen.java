/*
 * Runs one 240x320 city screen. It holds fixed tables for buildings, shops, staff, research,
 * adverts and events, and draws the money and date in image digits. It also runs two animated
 * popups (options and help), a timed text dialog and a sliding soft-key bar. keyPressed sends keys
 * to the open popup's handler, or else opens a popup or switches screens. paint draws the header,
 * then the popup, then the dialog, then the soft keys. The fields closing, popupSettled and
 * popupHeight are shared between key handlers and drawing. A key handler sets closing and clears
 * popupSettled, and each later paint call moves the frame one step until it settles.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.Screen;

/**
 * Every animation here moves one step per paint call, so its speed follows how often the canvas
 * repaints.
 */
public class CityScreen implements Screen {
	 int startingMoney;
	 
	 int level;
	 
	 /**
	  * Drawn at the top left by paint, and lowered directly by updateQueue when it is not queuing.
	  */
	 int money;
	 /**
	  * The constructor first assigns fixed values to year, month and day, then overwrites all
	  * three from the device calendar.
	  */
	 int year;
	 int month;
	 int day;
	 int tickCount; // 10
	 int maxLevel; // 99
	 /**
	  * Twelve entries. buildingTypeCount is taken from this length, and buildingGroups and
	  * buildingPrices also have twelve entries, matched by index.
	  */
	 String[] buildingNames;
	 
	 String[] buildingDescriptions;
	 
	 int buildingTypeCount;
	 
	 
	 /**
	  * Each entry is 0, 1 or 2.
	  */
	 int[] buildingGroups;
	 
	 int[] buildingPrices;
	 
	 /**
	  * Five entries, all zero at start.
	  */
	 int[] buildingCounts;
	 int multiplier; // 1
	 int maxRating; // 100
	 
	 /**
	  * Five rows of three, all zero. The five rows line up with the five rows of
	  * shopCategoryNames, and stockStep holds one value per row.
	  */
	 int[][] stockCounts;
	 
	 int[][] stockLimits;
	 
	 int[] stockStep;
	 int capacity; // 100
	 
	 /**
	  * Five rows of five values. Each row rises from left to right, and each row starts higher
	  * than the one before.
	  */
	 int[][] rentTable;
	 
	 int maxRent; // 100
	 
	 /**
	  * Same 5x5 shape as rentTable, and every cell here is larger than the rentTable cell at the
	  * same position; for example 26 against 16, and 580 against 515.
	  */
	 int[][] maintenanceTable;
	 
	 /**
	  * Five categories of five items each, matched by position with shopCategoryDescriptions.
	  */
	 String[][] shopCategoryNames;
	 
	 String[][] shopCategoryDescriptions;
	 
	 /**
	  * Five rows of three, every row {0, 1, 1}.
	  */
	 int[][] shopSlotFlags;
	 
	 int shopCapacity; // 100
	 
	 /**
	  * Each row is a base price followed by two and three times that base; for example 240, 480,
	  * 720 and 1000, 2000, 3000.
	  */
	 int[][] shopCosts;
	 
	 int shopLimit;
	 /**
	  * Every row holds the same three values, 150, 200 and 250.
	  */
	 int[][] shopIncomes;	
	 
	 /**
	  * Five rows of three, matched by position with jobDescriptions and jobLevels. Every jobLevels
	  * row is {1, 2, 3}, and every jobSlots row is {-1, 0}.
	  */
	 String[][] jobTitles;
	 String[][] jobDescriptions;
	
	 int[][] jobLevels;
	
	 int[][] jobSlots;
	 /**
	  * Ten costs in pairs, where each odd entry is three times the even entry before it (480 and
	  * 1440, 4400 and 13200). researchTimes alternates 300 and 500 in step with these pairs.
	  */
	 int[] researchCosts;
	 int[] researchTimes;
	
	 int researchLimit; // 100
	 
	 /**
	  * Ten flags, one per researchCosts entry.
	  */
	 int[] researchDone; 
	 
	 /**
	  * Ten rows of five multipliers. Each row is all 1 except for at most one 2; the row at index
	  * 4 has no 2.
	  */
	 int[][] eventEffects;
	 
	 String[] adTexts;
	 
	
	 int queuedLimit; 
	 
	 /**
	  * adCounts, adCosts and adDurations have nine entries each, matched by index.
	  */
	 int[] adCounts;
	 int[] adCosts;
	 int[] adDurations;
	
	 String[] rdTips;
	
	 String[] tutorialHints;
	
	 int pendingChoice; 
	 int margin; // 20
	
	 /**
	  * Nine rows, matching the nine entries of rdTips and tutorialHints. Row 0 holds only -1. The
	  * other rows list indexes from 0 to 11, the index range of buildingNames.
	  */
	 int[][] unlockRequirements;
	
	
	 /**
	  * Five rows of four ints, zero-filled by the array allocation.
	  */
	 int[][] buildingLevels;
	
	 /**
	  * Rows of five, five and six entries. levelCosts, levelUpkeep and rdDescriptions have the
	  * same row lengths, so one row and column index works across all four.
	  */
	 int[][] levelCounts;
	
	 int[][] levelCosts;
	
	 int[][] levelUpkeep;	
	 String[][] rdDescriptions;
	 
	 /**
	  * Four entries each, matched by index with eventMoney and eventDays.
	  */
	 int[] eventFlags; 
	 int[] eventMoney; 
	 int[] eventDays; 
	 
	 /**
	  * Twelve rows of eight ints, zero-filled by the allocation.
	  */
	 int[][] incomeHistory;	 
	 String[] staffTips;
	 /**
	  * Indexed [style][glyph]: three styles of thirteen glyphs, loaded on first use by the number
	  * drawers.
	  */
	 private Image[][] digitImages;
	 private Image[] menuImages;	 
	 private Image[] buttonImages;	 
	 /**
	  * Entries 0 to 7 make up the panel border: 0, 2, 5 and 7 are drawn at the four corners, 1 and
	  * 6 along the top and bottom, and 3 and 4 down the sides. Entry 8 is drawn centred above the
	  * options and help panels.
	  */
	 Image[] frameImages;	 
	 /**
	  * Set by the close keys and cleared when a popup opens; drawPopupFrame shrinks the panel
	  * while it is true.
	  */
	 boolean closing;
	 // True once the popup has finished opening or closing; closing tells which.
	 boolean popupSettled;
	 /**
	  * Vertical centre of every popup frame. drawDialog places its text around a literal 160,
	  * which matches the starting value set below.
	  */
	 int centerY;
	 /**
	  * Current height of the panel's fill, from 0 up to the target passed to drawPopupFrame minus
	  * 16.
	  */
	 int popupHeight;
	 /**
	  * How far the soft-key bar has risen, kept between 0 and 18.
	  */
	 private int buttonOffset;
	 /**
	  * 1 raises the soft-key bar, 0 lowers it.
	  */
	 private int popupState;
	 private int softKeyLeft;
	 private int softKeyRight;
	 /**
	  * Options row under the cursor, 0 or 1.
	  */
	 private int optionSelection;	 
	 private Image[] optionImages;
	 /**
	  * Help row under the cursor, 0 to 5.
	  */
	 private int helpSelection;
	 /**
	  * Set while a help text opened from the help popup is showing, so that help keys go to
	  * dismissing it.
	  */
	 boolean dialogLocked;	 
	 private Image[] helpImages;	
	 Image[] extraImages;
	 
	 Vector messages; 
	 
	 int scrollOffset;
	 int scrollDelta;
	 
	 Image[] iconImages;	 
	 private String[] dialogTexts;
	 /**
	  * Null means the current dialog text has not been wrapped yet; drawDialog wraps it on its
	  * next call.
	  */
	 private Vector wrappedLines;
	 boolean dialogVisible;
	 /**
	  * When true, drawDialog does not count dialogTimer down, so the dialog stays until a key
	  * clears it.
	  */
	 boolean waitForKey;
	 private int dialogIndex;
	 private int lineCount;
	 /**
	  * Frames left before drawDialog hides the dialog.
	  */
	 int dialogTimer;
	 /**
	  * Current width of the growing dialog panel, from 0 to 240.
	  */
	 private int dialogWidth;	 
	 /**
	  * Ring of ten two-int slots filled by updateQueue.
	  */
	 int[][] queuedEvents;
	 /**
	  * Next slot updateQueue writes, from 0 to 9.
	  */
	 private int queueHead;
	 int pendingCount;
	 // The popup that keys go to: 0 none, 1 options, 2 help.
	 private int popup;
	 
	 /**
	  * Fills every table with fixed data, loads the soft-key images and finally reads the date
	  * from the device calendar.
	  */
	 CityScreen() {
		 this.startingMoney = 1000;
		 this.level = 4;
		 this.money = 10;
		 this.year = 2011;
		 this.month = 11;
		 this.day = 11;
		 this.tickCount = 10;
		 this.maxLevel = 99;
		 this.buildingNames = new String[] {"Жилой дом", "Квартира", "Термоклиника", "Беседка", "Супермаркет", "Торговый центр", "Центральная больница", "Продовольственный город", "Авто-магазины", "Планирование и проектно-конструкторский институт", "Научно-исследовательский центр", "Учебный институт"};
		 this.buildingDescriptions = new String[] {"Это общий жилой дом, квартиры относительно небольшие, цена маленькая.", "Более продвинутые жилые здания, с большими квартирами.", "Имеет большую территорию для жилья.", "Хороший корпус с террасой, роскошное место для жилья, абсолютно комфортного проживания. ", "Крупные торговые магазины в основном торгуют продуктами питания. Увеличение доходов за счет продажи товаров.", "Крупная сеть торговых магазинов. Могут получить экономические выгоды.", "Оказание в медицинской помощи.", "Заведения разнообразных изысканных вкусов, собраны самые изысканные блюда, обслуживающих гостей. Можно увеличить доходы за счет посещаемости.", "Продажа автомобилей. Продажа автомобиль может увеличить доход.", "Самостоятельное учреждение, специально созданное для организации научных исследований и проведения опытно-конструкторских разработок.", "Высшее учебное заведение дающее высшее профессиональное образование.", "Учебное заведение дающее среднее образование."};
		 this.buildingTypeCount = this.buildingNames.length;
		 this.buildingGroups = new int[] {0, 2, 1, 1, 2, 2, 1, 1, 2, 2, 1, 0};
		 this.buildingPrices = new int[] {1000, 4000, 8500, 15000, 1200, 2500, 5000, 8000, 11000, 1800, 2500, 3000};
		 this.buildingCounts = new int[] {0, 0, 0, 0, 0};
		 this.multiplier = 1;
		 this.maxRating = 100;
		 this.stockCounts = new int[][] {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
		 this.stockLimits = new int[][] {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
		 this.stockStep = new int[] {1, 1, 1, 1, 1};
		 this.capacity = 100;
		 this.rentTable = new int[][] {{16, 31, 46, 61, 76}, {70, 90, 110, 130, 150}, {140, 165, 190, 220, 250}, {230, 250, 275, 300, 330}, {300, 345, 400, 455, 515}};
		 this.maxRent = 100;
		 this.maintenanceTable = new int[][] {{26, 44, 62, 80, 98}, {84, 108, 132, 156, 180}, {168, 189, 228, 264, 300}, {276, 300, 320, 360, 396}, {350, 405, 460, 510, 580}};
		 this.shopCategoryNames = new String[][] {{"Чистота", "Овощи", "Морепр-ты", "Канцтовары", "Алкоголь"}, {"Бутик обуви", "Костюмы", "Фототехника", "Быт. техника", "Украшения"}, {"Таблетки", "Уколы", "Кит.медицина", "Смесь ", "Биомед."}, {"Закуски", "Блюда китайской кухни", "Западный стиль пищи", "Железная решетка", "Диета"}, {"Автомобильные аксессуары", "Автозапчасти", "Большое количество автомобилей", "Кросс-кантр", "Спортивные автомобили"}};
		 this.shopCategoryDescriptions = new String[][] {{"Включает в себя шампуни, гели и т.д.", "Овощи и фрукты", "Свежие морепродукты: крабы, гребешки и т.д.", "Спортивные и бытовые товары - канцелярские, а также ракетки, мячи и т.д.", "Алкоголь и сигареты"}, {"Широкий спектр повседневной обуви, кожаная обувь, сапоги и другое.", "Разнообразие мужской и женской одежды.", "Фотоаппараты, камеры и т.д.", "Телевизоры, радио, муз. центры и т.д.", "Ювелирные украшения: серьги, кольца, ожерелье и т.д."}, {"Успокоительные, таблетки от температуры и т.д.", "Для кожи, мышц, внутривенное употребление медицинских препаратов. Более эффективное лечение болезни.", "Различные китайские травы, препараты и т.д.", "Различные смеси препаратов, побочных эффектов меньше.", "Сделано по современным медицинским технологиям."}, {"Продажа закусок.", "Блюда в китайском стиле. Включает в кантонском, Сычуань, Шаньдун, Хуайян, Янчжоу, провинции Фуцзянь, Хунань, Аньхой кухни \"8\".", "Еда и напитки, в том числе сыр, икра, салаты и другие продукты питания.", "Пятый, шестой век, когда испанцы изобрели особый способ приготовления пищи.", "Традиционная китайская диета, различные диетические салаты."}, {"Улучшение автомобиля предаст человеку комфорт и удобство.", "Специально для службы в различных автомобильных салонах.", "Четыре маленькие машины.", "Внедорожник - полноприводные автомобили.", "Достижение высокого уровня автомобилей."}};
		 this.shopSlotFlags = new int[][] {{0, 1, 1}, {0, 1, 1}, {0, 1, 1}, {0, 1, 1}, {0, 1, 1}};
		 this.shopCapacity = 100;
		 this.shopCosts = new int[][] {{240, 480, 720}, {500, 1000, 1500}, {1000, 2000, 3000}, {1600, 3200, 4800}, {2200, 4400, 6600}};
		 this.shopLimit = 100;
		 this.shopIncomes = new int[][] {{150, 200, 250}, {150, 200, 250}, {150, 200, 250}, {150, 200, 250}, {150, 200, 250}};
		 this.jobTitles = new String[][] {{"Продавец", "Промоутер", "Профи"}, {"Продавец", "Промоутер", "Профи"}, {"Врач", "Специалист", "Доктор медицинских наук"}, {"Повар", "Повара", "Супер поваров"}, {"Продавец", "Коммерческий директор", "Автомобильная консультант"}};
		 this.jobDescriptions = new String[][] {{"Продает товар", "Профессионал, лучше обслуживает клиентов", "Высококвалифицированный персонал сможет завоевать сердце любого покупателя."}, {"Продает товар", "Профессионал, лучше обслуживает клиентов", "Высококвалифицированный персонал сможет завоевать сердце любого покупателя."}, {"Медицинский сотрудник получивший образование по соответствующей специальности.", "Специалист лучше выполняет свою работу.", "Знает о медецине все, определит любую болезнь."}, {"Ответственный за приготовление еды для гурманов.", "Хорошо готовит. Имеет опыт с приготовлением южных блюд.", "Имеет фантастические кулинарные навыки."}, {"Авто-магазин, специализирующийся на разнообразных транспортных средств для клиентов.", "Авто-магазин специализируется на продаже и стоимость услуг, чтобы улучшить эффективность работы.", "Авто-магазин, продажа различных транспортных средств."}};
		 this.jobLevels = new int[][] {{1, 2, 3}, {1, 2, 3}, {1, 2, 3}, {1, 2, 3}, {1, 2, 3}};
		 this.jobSlots = new int[][] {{-1, 0}, {-1, 0}, {-1, 0}, {-1, 0}, {-1, 0}};
		 this.researchCosts = new int[] {480, 1440, 1000, 3000, 2000, 6000, 3200, 9600, 4400, 13200};
		 this.researchTimes = new int[] {300, 500, 300, 500, 300, 500, 300, 500, 300, 500};
		 this.researchLimit = 100;
		 this.researchDone = new int[] {0, 0, 1, 1, 1, 0, 0, 1, 1, 0};
		 this.eventEffects = new int[][] {{2, 1, 1, 1, 1}, {1, 2, 1, 1, 1}, {2, 1, 1, 1, 1}, {1, 2, 1, 1, 1}, {1, 1, 1, 1, 1}, {1, 1, 2, 1, 1}, {1, 1, 1, 2, 1}, {1, 1, 1, 2, 1}, {1, 1, 1, 1, 2}, {1, 1, 1, 1, 2}};
		 this.adTexts = new String[] {"Использование распределенных листовок по пропаганде деятельности.", "Сообщить потребителю о доступных услугах.", "Реклама с помощью телевидения.", "Собирает всевозможные блюда, в целях обеспечения продовольственной культуры. Улучшение популярности.", "Мероприятия, увеличение продажи товара.", "Бесплатное лечение для пациентов, может улучшить посещаемость в больницу.", "Реклама по радио.", "Рекламные мероприятия через Интернет.", "Выставка объединяет все виды автомобилей для деятельности, чтобы привлечь больше клиентов, которые ценят это.", "Качество автомобиля и его управление."};
		 this.queuedLimit = 100;
		 this.adCounts = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0};
		 this.adCosts = new int[] {800, 1600, 2000, 2400, 1000, 1500, 2500, 3500, 5000};
		 this.adDurations = new int[] {60, 120, 90, 120, 60, 60, 60, 120, 150};
		 this.rdTips = new String[] {"R & D Может строить торговые центры!", "R & D В центре может быть построена больница!", "R & D Город продовольствий!", "R & D Развитие авто-магазинов!", "R & D Исследовательский центр!", "R & D Академия, институт!", "R & D Квартиры!", "R & D Термоклина!", "R & D Можно построить сады!"};
		 this.tutorialHints = new String[] {"", "~ R & D Требования: Построить исследовательский центр!", "~ R & D Требования: Завершение подготовки академии!", "~ R & D Требования: После завершения постройки продовольственного города!", "~ R & D Требования: После завершения постройки торгового центра!", "~ R & D Требования: После завершения постройки центральной больници!", "~ R & D Требования: Завершение постройки  жилых домов, центральной больници, супермаркета!", "~ R & D Требования: Завершение жилых зданий, центральных больницах, супермаркетах, научно-исследовательский центр, обучение академии!", "~ R & D Требования: После завершения всех построек!"};
		 this.margin = 20;
		 this.unlockRequirements = new int[][] {{-1}, {10}, {11}, {7}, {5}, {6}, {0, 6, 4}, {0, 6, 4, 10, 11}, {0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11}};
		 // Java allocation zero-fills the 5x4 array.
		 this.buildingLevels = new int[5][4];
		 this.levelCounts = new int[][] {{0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}};
		 this.levelCosts = new int[][] {{800, 1500, 2000, 2500, 3500}, {800, 1200, 1500, 1700, 2000}, {2500, 5000, 8000, 3500, 4000, 7000}};
		 this.levelUpkeep = new int[][] {{120, 120, 120, 120, 120}, {150, 150, 150, 150, 150}, {180, 180, 180, 180, 180, 180}};
		 this.rdDescriptions = new String[][] {{"R & D Супермаркет хозяйственных товаров!", "R & D Торговый центр!", "R & D Биофармацевтических центр!", "R & D Продовольствия и иностранная кухня!", "R & D Лучшие автомобили мира!"}, {"~ R & D Предвыборная кампании!", "R & D Рекламная кампания!", "R & D Конкурс - преготовление еды!", "R & D Сеть рекламных кампаний!", "R & D Авто-шоу!"}, {"Исследование статистики - время разработки на 30%!", "R & D Экономика ~ ~ 5% скидки на товар!", "R & D По маркетингу продукции ~ 8% рост цен на товар!", "R & D Трехмерного дизайна склада - 100%-ное увеличение грузоподъемности хранения!", "R & D Категория товара увеличился до 2!", "R & D Категория товара увеличилась до 3!"}};
		 this.eventFlags = new int[] {0, 1, 0, 0};
		 this.eventMoney = new int[] {1500, 3000, 2500, 2000};
		 this.eventDays = new int[] {100, 150, 200, 150};
		 this.staffTips = new String[] {"Профессиональное образование - на втором уровне!", "Профессиональные менеджеры!", "Персонал ~ 50%-ное увеличение найма персонала!", "Защитный план ~ 20% ниже стоимости найма персонала!"};
		 this.incomeHistory = new int[12][8];
		 this.centerY = 160;
		 this.scrollOffset = 0;
		 this.scrollDelta = 0;
		 // openDialog indexes this array, and handleHelpKey relies on entries 15-20 being the
		 // six help texts.
		 this.dialogTexts = new String[] {"В разработке, зайдите позже!", "Не открыто, не могу выбрать!", "Были приняты на работу!", "Отсутствие денег!", "Деятельность уже ведется!", "Дошло до максимального уровня!", "Успешно развито!", "Развивается, пожалуйста, подождите!", "Было построено, строительство не может быть повторено!", "Действительно хотите удалить?", "Не открыто, зайдите в раздел \"Планирование и проектно-конструкторский институт\", чтобы выбрать соответствующий проект для развития!", "Не открыто, зайдите в \"Научно-исследовательский центр\" -> \"пропаганды R & D\", чтобы выбрать соответствующий проект для развития!", "Не открыто, зайдите в \"Научно-исследовательский центр\" -> \"технологических исследования\", чтобы выбрать соответствующий проект для развития!", "Не открыто, зайдите в \"Научно-исследовательский центр\" -> \"Продукт R & D\", чтобы выбрать соответствующий проект для развития!", "Не открыто, зайдите в раздел \"Институт\", чтобы выбрать соответствующий проект для развития!", "С помощью клавиш 2,4,6,8 перемещение курсора, клавиша 5, чтобы подтвердить, левая софт-клавиша для сохранения, правая софт-клавиша для вызова меню.", "Вам нужно открыть некоторые из зданий в планирование и в институте для изучения.", "Щелкните на соответствующие здание. Выберите опцию \"Удалить\", чтобы убрать здание.", "Клавиши 2,4,6,8 перемещение курсора, выберите то что вам нужно", "Нажмите на статистику игрока, чтобы увидеть ваши финансовые отчеты.", "В правом верхнем углу экрана показана численность населения города", "Нет сохранений!", "Сохранено успешо!", "В главном меню выберите раздел который вас интересует.", "Пожалуйста, нажмите на клавиши для перемещения курсора на \"Жилой дом\"!", "Пожалуйста, постройте супермаркет!", "Пожалуйста, нажмите на \"Сообщество управления\"!", "Клавиши 2,4,6,8, для перемещения курсора, нажмите ОК, чтобы войти в меню управления супермаркетом.", "Пожалуйста, нажмите на \"Персонал\"!", "Нажмите кнопку ОК, чтобы добавить продукцию.", "Пожалуйста, нажмите на \"Найм сотрудников\"!", "Нажмите нанять человека.", "Пожалуйста, нажмите на \"Реклама\"!", "Пожалуйста, нажмите на кампанию.", "Уже добавлен!", "Больницы есть и другие проекты в разработке, зайдите позже!", "Выберите листовки!", "R & D не соответствует условиям!", "R & D Исследование и разработка, только после завершения постройки двухэтажного пентхауса!", "Только после полного развития строительства квартиры!", "После строительства термоклина разработаны только после двойной!", "Витрина R & D!", "", "В городе, резкий рост уровня потребления!", "Вспышка птичьего гриппа, будьте внимательны!", "Популярность города снизилось!", "Будте осторожны, кризис!", "Внезапное короткое замыкание, в последнее время будет исправлено.", "В последнее время качество автомобилей значительно улучшилось!", "Рекламная деятельность в супермаркетах!", "Продвижение не может быть использована в здание!", "Город был назван \"Самым благоустроенным городом\"!", "Планирование строительства, пожалуйста подождите!", "Клавиши 2,4,6,8, для перемещения курсора, нажмите ОК, чтобы войти в меню управления НИИ.", "Пожалуйста, выберите Планирование!", "Пожалуйста, R & D!", "Включен!", "Пожалуйста, выберите первый продукт!"};
		 // Ten slots for updateQueue's ring. Writing an eleventh entry overwrites slot 0.
		 this.queuedEvents = new int[10][2];

		 try {
			 // drawSoftKeys indexes menuImages[0] and buttonImages[0..3], and the key indexes
			 // given to setPopupState choose among these four images. If a load fails, the entries
			 // after it stay null.
			 this.menuImages = new Image[1];
			 this.menuImages[0] = Image.createImage("/menu/ruanjiankuang.png");
			 this.buttonImages = new Image[4];
			 this.buttonImages[0] = Image.createImage("/wenzi/queren.png");
			 this.buttonImages[1] = Image.createImage("/wenzi/fanhui.png");
			 this.buttonImages[2] = Image.createImage("/wenzi/guanbi.png");
			 this.buttonImages[3] = Image.createImage("/wenzi/guyong.png");
		 } catch (Exception e) {
			 // missing soft-key images are ignored
		 }

		 // Calendar.MONTH counts from 0, so January reads 0 and is stored as 1.
		 Calendar calendar = Calendar.getInstance();
		 this.year = calendar.get(Calendar.YEAR);
		 this.month = calendar.get(Calendar.MONTH) + 1;
		 this.day = calendar.get(Calendar.DATE);
	 }
	 
	 /**
	  * Loads thirteen glyphs in each of three styles. Indexes 0 to 9 use a zero-padded name, and
	  * 10 to 12 use the plain number.
	  */
	 private void loadDigitImages() {
		 try {
			 // The array is allocated only once. After a failed load it stays non-null, so the
			 // number drawers do not call this again.
			 if(this.digitImages == null) {
				 this.digitImages = new Image[3][13];
			 }

			 int i;
			 for(i = 0; i < 10; ++i) {
				 this.digitImages[0][i] = Image.createImage("/num/sz0" + i + ".png");
				 this.digitImages[1][i] = Image.createImage("/num/szl0" + i + ".png");
				 this.digitImages[2][i] = Image.createImage("/num/szh0" + i + ".png");
			 }

			 for(i = 10; i < 13; ++i) {
				 this.digitImages[0][i] = Image.createImage("/num/sz" + i + ".png");
				 this.digitImages[1][i] = Image.createImage("/num/szl" + i + ".png");
				 this.digitImages[2][i] = Image.createImage("/num/szh" + i + ".png");
			 }
		 } catch (Exception e) {
			 // Loading stops at the first failure, so the glyphs after it stay null.
			 e.printStackTrace();
		 }

	 }

	 // A negative value draws the single glyph at index -value.
	 public final void drawNumber(Graphics g, int x, int y, int value, int style) {
		 // Digits are loaded on first use rather than in the constructor.
		 if(this.digitImages == null) {
			 this.loadDigitImages();
		 }

		 int index;
		 if(value < 0) {
			 // The glyph index is -value, so only -1 to -12 pick a glyph that exists; paint uses
			 // -12 between the month and the day.
			 g.drawImage(this.digitImages[style][Math.abs(value)], x, y, Graphics.TOP | Graphics.LEFT);
		 } else {
			 // Digits go left to right, 5 px apart, anchored TOP|LEFT. For 305, 3 is drawn at
			 // x, 0 at x+5 and 5 at x+10.
			 String text = "" + value;

			 for(index = 0; index < text.length(); ++index) {
				 // Each character of the decimal string is one digit from 0 to 9, which is used
				 // directly as a glyph index.
				 int digit = Integer.parseInt(text.substring(index, index + 1));
				 g.drawImage(this.digitImages[style][digit], x, y, Graphics.TOP | Graphics.LEFT);
				 x += 5;
			 }

		 }
	 }

	 /**
	  * Draws leftValue ending at x, then glyph 12 starting at x, then rightValue from x+6. With
	  * month 11, day 5 and x 200, the two 1s are right-anchored at 200 and 195, glyph 12 is
	  * left-anchored at 200, and 5 is drawn at 206.
	  */
	 public final void drawPrice(Graphics g, int leftValue, int rightValue, int x, int y) {
		 this.drawRightAlignedNumber(g, x, y, leftValue, 0);
		 this.drawNumber(g, x, y, -12, 0);
		 this.drawNumber(g, x + 6, y, rightValue, 0);
	 }

	 public final void drawRightAlignedNumber(Graphics g, int x, int y, int value, int style) {
		 if(this.digitImages == null) {
			 this.loadDigitImages();
		 }


		 if(value < 0) {
			 g.drawImage(this.digitImages[style][Math.abs(value)], x, y, Graphics.TOP | Graphics.RIGHT);
		 } else {
			 // Digits are taken from the least significant end and drawn right to left with
			 // TOP|RIGHT, so the last digit ends at x. For 305, 5 is drawn at x, 0 at x-5 and
			 // 3 at x-10. The string only counts digits, so 0 still draws one glyph.
			 int divisor = 1;
			 String text = "" + value;

			 for(int remaining = text.length(); remaining > 0; --remaining) {
				 // The divisor grows tenfold each pass. For 305 it is 1, 10 and 100, which give
				 // the digits 5, 0 and 3.
				 int digit = value / divisor % 10;
				 g.drawImage(this.digitImages[style][digit], x, y, Graphics.TOP | Graphics.RIGHT);
				 x -= 5;
				 divisor *= 10;
			 }

		 }
	 }
	 
	 /**
	  * Builds a fresh array on every call; drawPopupFrame calls it again after a close has set
	  * frameImages to null.
	  */
	 private void loadFrameImages() {
		 try {
			 this.frameImages = new Image[9];

			 for(int i = 0; i < 8; ++i) {
				 this.frameImages[i] = Image.createImage("/menu/kuang" + (i + 1) + ".png");
			 }

			 this.frameImages[8] = Image.createImage("/menu/biaokuang.png");
		 } catch (Exception e) {
			 // The first failed load ends the method, so the border images after it stay null.
			 System.out.println("Нагрузка BGImage ERR!");
		 }

	 }
	 /**
	  * Moves popupHeight one step toward its target, then draws a fill of that height with a
	  * border, centred horizontally at x 120 and vertically at centerY. Callers read popupSettled
	  * and closing afterwards to decide whether to draw the contents.
	  */
	 public final void drawPopupFrame(Graphics g, int width, int height) {
		 if(this.frameImages == null) {
			 this.loadFrameImages();
		 }
		 // The visible height shrinks or grows 16 px per call, so the panel animates over several
		 // frames. With height 128 the target is 112, reached on the seventh growing call; the
		 // eighth call sets popupSettled.
		 if(this.closing) {
			 if(this.popupHeight > 0) {
				 this.popupHeight = Math.max(this.popupHeight - 16, 0);
			 } else {
				 // popupSettled is set true both when fully open and when fully closed, and callers
				 // tell the two apart with closing. Releasing frameImages here means the next draw
				 // reloads them through loadFrameImages.
				 this.popupHeight = 0;
				 this.frameImages = null;
				 this.popupSettled = true;
			 }
		 } else if(this.popupHeight < height - 16) {
			 this.popupHeight += 16;
		 } else {
			 this.popupHeight = height - 16;
			 this.popupSettled = true;
		 }

		 // At height 0, whether before opening or after closing, nothing is drawn.
		 if(this.popupHeight != 0) {
			 g.setColor(255, 184, 47);
			 // The clip reaches 8 px above and below the target height, so the edge tiles just
			 // outside the fill stay visible while extra side tiles are cut off.
			 g.setClip(120 - width / 2, this.centerY - height / 2 - 8, width, height + 16);
			 g.fillRect(120 - width / 2, this.centerY - this.popupHeight / 2, width, this.popupHeight);

			 int i;
			 // width/24+1 tiles, 24 px apart, cover the width with room to spare. For width 120
			 // that is six tiles spanning 144 px, and the clip trims them to 120.
			 for(i = 0; i < width / 24 + 1; ++i) {
				 // The top edge uses BOTTOM|LEFT so it sits just above the fill. The bottom
				 // edge uses TOP|LEFT so it sits just below.
				 g.drawImage(this.frameImages[1], 120 - width / 2 + i * 24, this.centerY - this.popupHeight / 2, Graphics.BOTTOM | Graphics.LEFT);
				 g.drawImage(this.frameImages[6], 120 - width / 2 + i * 24, this.centerY + this.popupHeight / 2, Graphics.TOP | Graphics.LEFT);
			 }

			 // popupHeight/8+1 side tiles, 8 px apart; with popupHeight 112 that is fifteen tiles.
			 for(i = 0; i < this.popupHeight / 8 + 1; ++i) {
				 g.drawImage(this.frameImages[3], 120 - width / 2, this.centerY - this.popupHeight / 2 + i * 8, Graphics.TOP | Graphics.LEFT);
				 g.drawImage(this.frameImages[4], 120 + width / 2, this.centerY - this.popupHeight / 2 + i * 8, Graphics.TOP | Graphics.RIGHT);
			 }

			 // The clip is reset before the corners, so corner images reaching past the panel edge
			 // are drawn in full.
			 g.setClip(0, 0, 240, 320);
			 g.drawImage(this.frameImages[0], 120 - width / 2, this.centerY - this.popupHeight / 2, Graphics.BOTTOM | Graphics.LEFT);
			 g.drawImage(this.frameImages[2], 120 + width / 2, this.centerY - this.popupHeight / 2, Graphics.BOTTOM | Graphics.RIGHT);
			 g.drawImage(this.frameImages[5], 120 - width / 2, this.centerY + this.popupHeight / 2, Graphics.TOP | Graphics.LEFT);
			 g.drawImage(this.frameImages[7], 120 + width / 2, this.centerY + this.popupHeight / 2, Graphics.TOP | Graphics.RIGHT);
		 }


	 }

	 /**
	  * hide true sets state 0, which slides the soft-key bar down to offset 0, out of sight; false
	  * sets state 1, which slides it up to offset 18. A negative key index hides that side.
	  */
	 public final void setPopupState(boolean hide, int leftKey, int rightKey) {
		 if(hide) {
			 this.popupState = 0;
		 } else {
			 this.popupState = 1;
		 }

		 this.softKeyLeft = leftKey;
		 this.softKeyRight = rightKey;
	 }
	 /**
	  * Both soft keys share the bar image menuImages[0]. Its bottom sits at 338 minus
	  * buttonOffset, so at offset 0 it lies 18 px below the 320-px screen, and at offset 18 it
	  * rests on the screen's bottom edge.
	  */
	 public final void drawSoftKeys(Graphics g) {
		 if(this.softKeyLeft >= 0) {
			 g.drawImage(this.menuImages[0], 0, 338 - this.buttonOffset, Graphics.BOTTOM | Graphics.LEFT);
			 // The button labels are centred at x 20 on the left and x 220 on the right.
			 g.drawImage(this.buttonImages[this.softKeyLeft], 20, 338 - this.buttonOffset, Graphics.HCENTER | Graphics.BOTTOM);
		 }

		 g.setClip(0, 0, 240, 320);
		 if(this.softKeyRight >= 0) {
			 g.drawImage(this.menuImages[0], 240, 338 - this.buttonOffset, Graphics.BOTTOM | Graphics.RIGHT);
			 g.drawImage(this.buttonImages[this.softKeyRight], 220, 338 - this.buttonOffset, Graphics.HCENTER | Graphics.BOTTOM);
		 }

		 g.setClip(0, 0, 240, 320);
		 // The bar moves 3 px per call, so it rises from 0 to 18 in six calls and falls back in
		 // six.
		 if(this.popupState == 1) {
			 if(this.buttonOffset < 18) {
				 this.buttonOffset += 3;
			 }

			 if(this.buttonOffset > 18) {
				 this.buttonOffset = 18;
			 }
		 } else if(this.buttonOffset > 0) {
			 this.buttonOffset -= 3;
		 }

		 // The checks above clamp buttonOffset to the range 0 to 18.
		 if(this.buttonOffset < 0) {
			 this.buttonOffset = 0;
		 }
		 
	 }

	 /**
	  * Handles the two-row options popup: row 0 sets the volume and row 1 toggles GameApp mode.
	  * The digit keys 2, 4, 6 and 8 are paired with the arrow codes.
	  */
	 public final void handleOptionsKey(int keyCode) {

		 switch(keyCode) {
		 // Both soft keys close the popup. paint sets popup back to 0 only once the close
		 // animation has finished.
		 case -7:
		 case -6:
			 this.closing = true;
			 this.popupSettled = false;
			 this.setPopupState(true, 0, 1);
			 return;
		 case -4:
		 case Canvas.KEY_NUM6:
			 if(this.optionSelection == 0) {
				 // Volume moves in steps of 20 between 0 and 100, which gives the five bars
				 // drawOptionsPanel can show.
				 if(GameApp.instance.audio.volume < 100) {
					 GameApp.instance.audio.volume += 20;
					 // Going from 0 to 20 restarts the current sound, because lowering the volume
					 // to 0 calls mute instead of applyVolume.
					 if(GameApp.instance.audio.volume == 20) {
						 GameApp.instance.audio.play(GameApp.instance.audio.soundId);
					 }

					 GameApp.instance.audio.applyVolume();
				 }
			 } else if(GameApp.instance.mode == 1) {
				 GameApp.instance.mode = 0;
			 } else {
				 GameApp.instance.mode = 1;
			 }
			 break;
		 case -3:
		 case Canvas.KEY_NUM4:
			 if(this.optionSelection == 0) {
				 if(GameApp.instance.audio.volume > 0) {
					 GameApp.instance.audio.volume -= 20;
					 if(GameApp.instance.audio.volume == 0) {
						 GameApp.instance.audio.mute();
					 } else {
						 GameApp.instance.audio.applyVolume();
					 }
				 }
			 } else if(GameApp.instance.mode == 1) {
				 GameApp.instance.mode = 0;
			 } else {
				 GameApp.instance.mode = 1;
			 }
			 break;
		 case -2:
		 case Canvas.KEY_NUM8:
			 // Two rows, wrapping: down from 1 goes to 0, and up from 0 goes to 1.
			 this.optionSelection = this.optionSelection < 1?this.optionSelection + 1:0;
			 break;
		 case -1:
		 case Canvas.KEY_NUM2:
			 this.optionSelection = this.optionSelection > 0?this.optionSelection - 1:1;
		 }

	 }
	 public final void drawOptionsPanel(Graphics g) {
		 // The images load once and are kept after the popup closes, unlike the help images.
		 if(this.optionImages == null) {
			 try {
				 this.optionImages = new Image[14];
				 this.optionImages[0] = Image.createImage("/wenzi/pop4.png");
				 int i;
				 for(i = 1; i < 6; ++i) {
					 this.optionImages[i] = Image.createImage("/menu/op" + i + ".png");
				 }

				 this.optionImages[6] = Image.createImage("/all/dui.png");
				 this.optionImages[7] = Image.createImage("/all/dui2.png");
				 this.optionImages[8] = Image.createImage("/all/cuo.png");
				 this.optionImages[9] = Image.createImage("/all/cuo2.png");
				 this.optionImages[10] = Image.createImage("/wenzi/kuaijie_02.png");
				 this.optionImages[11] = Image.createImage("/wenzi/kuaijie_24.png");
				 this.optionImages[12] = Image.createImage("/all/jiantou.png");
				 this.optionImages[13] = Image.createImage("/all/jiantou2.png");
			 } catch (Exception e) {
				 System.out.println("Нагрузка OPTIONImage ERR!");
			 }
		 }

		 // The target height is 128, so the panel opens to a popupHeight of 112. While it is
		 // opening or closing, only the frame is drawn.
		 this.drawPopupFrame(g, 120, 128);
		 if(this.popupSettled && this.closing) {
			 return;
		 }


		 if(this.popupSettled) {
			 g.drawImage(this.frameImages[8], 120, this.centerY - this.popupHeight / 2 - 5, Graphics.HCENTER | Graphics.TOP);
			 g.drawImage(this.optionImages[0], 120, this.centerY - this.popupHeight / 2, Graphics.HCENTER | Graphics.TOP);
			 g.setColor(0xFFFFFF);
			 // The white highlight is 112 px wide from x 64, centred on 120, and sits 30 px lower
			 // for row 1.
			 g.fillRect(64, this.centerY - this.popupHeight / 2 + 50 + 30 * this.optionSelection, 112, 13);
			 g.drawImage(this.optionImages[10], 93, this.centerY - this.popupHeight / 2 + 50, Graphics.HCENTER | Graphics.TOP);

			 int i;
			 // volume/20 bars, from none at 0 to five at 100, placed 6 px apart from x 132.
			 for(i = 0; i < GameApp.instance.audio.volume / 20; ++i) {
				 g.drawImage(this.optionImages[i + 1], 132 + i * 6, this.centerY - this.popupHeight / 2 + 50 + 13, Graphics.HCENTER | Graphics.BOTTOM);
			 }

			 // The arrows around the volume bars appear only while row 0 is selected.
			 if(this.optionSelection == 0) {
				 g.drawImage(this.optionImages[12], 128, this.centerY - this.popupHeight / 2 + 54 + 30 * this.optionSelection, Graphics.TOP | Graphics.RIGHT);
				 g.drawImage(this.optionImages[13], 162, this.centerY - this.popupHeight / 2 + 54 + 30 * this.optionSelection, Graphics.TOP | Graphics.LEFT);
			 }

			 g.drawImage(this.optionImages[11], 93, this.centerY - this.popupHeight / 2 + 80, Graphics.HCENTER | Graphics.TOP);
			 // mode 1 draws images 6 and 9, and mode 0 draws 7 and 8, so each key pair switches
			 // which image of the pair is shown.
			 g.drawImage(this.optionImages[7 - GameApp.instance.mode], 135, this.centerY - this.popupHeight / 2 + 80 + 13, Graphics.HCENTER | Graphics.BOTTOM);
			 g.drawImage(this.optionImages[8 + GameApp.instance.mode], 155, this.centerY - this.popupHeight / 2 + 80 + 13, Graphics.HCENTER | Graphics.BOTTOM);
		 }

	 }
	 public final void handleHelpKey(int keyCode) {
		 // While a help text is showing, only OK, 5 and the two soft keys do anything. Setting
		 // dialogTimer to 0 makes the next drawDialog call hide the text.
		 if(this.dialogLocked) {
			 if(keyCode == -5 || keyCode == Canvas.KEY_NUM5 || keyCode == -6 || keyCode == -7) {
				 this.dialogTimer = 0;
				 this.dialogLocked = false;
			 }

		 } else {
			 switch(keyCode) {
			 // Only the right soft key closes help. The left soft key opens the selected text, as
			 // OK does.
			 case -7:
				 this.closing = true;
				 this.popupSettled = false;
				 this.setPopupState(true, 0, 1);
			 default:
				 break;
			 case -6:
			 case -5:
			 case Canvas.KEY_NUM5:
				 // helpSelection 0-5 maps to dialogTexts 15-20, so selection 2 opens text 17.
				 this.openDialog(15 + this.helpSelection);
				 // No waitForKey is set here, so the text also closes by itself after drawDialog's
				 // 200 frames, which clears dialogLocked as well.
				 this.dialogLocked = true;
				 break;
			 case -2:
			 case Canvas.KEY_NUM8:
				 // Six entries, wrapping; drawHelpPanel draws the matching six rows 18 px
				 // apart.
				 this.helpSelection = this.helpSelection < 5?this.helpSelection + 1:0;
				 break;
			 case -1:
			 case Canvas.KEY_NUM2:
				 this.helpSelection = this.helpSelection > 0?this.helpSelection - 1:5;
			 }

		 }
	 }
	 
	 public final void drawHelpPanel(Graphics g) {
		 // The frame is stepped before the images are checked. A target height of 148 opens the
		 // panel to a popupHeight of 132.
		 this.drawPopupFrame(g, 120, 148);
		 if(this.helpImages == null) {
			 try {
				 this.helpImages = new Image[7];
				 this.helpImages[0] = Image.createImage("/zcd/x5.png");

				 for(int i = 0; i < 6; ++i) {
					 this.helpImages[i + 1] = Image.createImage("/wenzi/bz" + i + ".png");
				 }
			 } catch (Exception e) {
				 System.out.println("Нагрузка BGImage ERR!");
			 }
		 }

		 // The closed state is tested before the drawing branch because frameImages[8] is null
		 // after the close animation. The help images are dropped so they load again next
		 // time.
		 if(this.popupSettled && this.closing) {
			 this.helpImages = null;
		 } else if(this.popupSettled) {
			 g.drawImage(this.frameImages[8], 120, this.centerY - this.popupHeight / 2 - 5, Graphics.HCENTER | Graphics.TOP);
			 g.drawImage(this.helpImages[0], 120, this.centerY - this.popupHeight / 2, Graphics.HCENTER | Graphics.TOP);
			 g.setColor(0xFFFFFF);
			 // The highlight follows helpSelection in 18-px steps, in line with the six rows drawn
			 // below it.
			 g.fillRect(64, this.centerY - this.popupHeight / 2 + 22 + 18 * this.helpSelection, 112, 13);

			 for(int i = 0; i < 6; ++i) {
				 g.drawImage(this.helpImages[i + 1], 120, this.centerY - this.popupHeight / 2 + 22 + i * 18, Graphics.HCENTER | Graphics.TOP);
			 }
		 }

	 }
	 /**
	  * Resetting dialogWidth makes the panel grow again from nothing. The text itself is wrapped
	  * by drawDialog when wrappedLines is null.
	  */
	 public final void openDialog(int index) {
		 this.dialogWidth = 0;
		 this.dialogIndex = index;
		 this.dialogVisible = true;
	 }
	 
	 public final void drawDialog(Graphics g) {
		 if(this.wrappedLines == null) {
			 // Text is wrapped to 220 px, which leaves 10 px on each side of the 240-px panel; the
			 // strings are drawn at x 10.
			 this.wrappedLines = TextWrapper.wrap(this.dialogTexts[this.dialogIndex], Layout.font, 220, "");
			 this.lineCount = this.wrappedLines.size();
			 // A one-line text still gets a panel two lines tall, with height 2*lineHeight+10.
			 // Only the one line is drawn, in the upper half.
			 if(this.lineCount == 1) {
				 this.lineCount = 2;
			 }

			 // The dialog is shown for 200 frames unless waitForKey is set. With waitForKey the
			 // timer is not counted down, so only a key that zeroes dialogTimer hides it.
			 this.dialogTimer = 200;
			 if(this.waitForKey) {
				 // Raises the soft-key bar with images 0 and 1 while the dialog waits for a key.
				 this.setPopupState(false, 0, 1);
			 }
		 }

		 // The text appears only once the panel has widened to the full 240.
		 if(this.drawPanelAndCheckFit(g, 240, this.lineCount * Layout.lineHeight + 10, this.dialogWidth)) {
			 g.setColor(149, 84, 98);

			 for(int i = 0; i < this.wrappedLines.size(); ++i) {
				 g.drawString((String)this.wrappedLines.elementAt(i), 10, 160 - this.lineCount * Layout.lineHeight / 2 + Layout.lineHeight * i, Graphics.TOP | Graphics.LEFT);
			 }

			 if(!this.waitForKey) {
				 --this.dialogTimer;
			 }

			 // Closing clears wrappedLines, so the next openDialog wraps its text again.
			 if(this.dialogTimer <= 0) {
				 this.dialogLocked = false;
				 this.waitForKey = false;
				 this.dialogVisible = false;
				 this.wrappedLines = null;
			 }
		 } else if(this.dialogWidth < 240) {
			 // The width goes 0, 32, 64 and so on up to 224, then 256, which is capped to 240.
			 // That is eight growing calls, and the ninth call draws the text.
			 this.dialogWidth += 32;
			 if(this.dialogWidth > 240) {
				 this.dialogWidth = 240;
			 }
		 }

	 }

	 // Draws the frame at the current width; true once it has reached fullWidth.
	 public final boolean drawPanelAndCheckFit(Graphics g, int fullWidth, int height, int width) {
		 if(this.frameImages == null) {
			 this.loadFrameImages();
		 }

		 g.setColor(255, 184, 47);
		 g.setClip(120 - width / 2, this.centerY - height / 2 - 8, width, height + 16);
		 g.fillRect(120 - width / 2, this.centerY - height / 2, width, height);

		 int i;
		 // The tile count comes from fullWidth, not width, so a narrow panel draws the full row
		 // and the clip trims it.
		 for(i = 0; i < fullWidth / 24 + 1; ++i) {
			 g.drawImage(this.frameImages[1], 120 - width / 2 + i * 24, this.centerY - height / 2, Graphics.BOTTOM | Graphics.LEFT);
			 g.drawImage(this.frameImages[6], 120 - width / 2 + i * 24, this.centerY + height / 2, Graphics.TOP | Graphics.LEFT);
		 }

		 for(i = 0; i < height / 8 + 1; ++i) {
			 g.drawImage(this.frameImages[3], 120 - width / 2, this.centerY - height / 2 + i * 8, Graphics.TOP | Graphics.LEFT);
			 g.drawImage(this.frameImages[4], 120 + width / 2, this.centerY - height / 2 + i * 8, Graphics.TOP | Graphics.RIGHT);
		 }

		 g.setClip(0, 0, 240, 320);
		 g.drawImage(this.frameImages[0], 120 - width / 2, this.centerY - height / 2, Graphics.BOTTOM | Graphics.LEFT);
		 g.drawImage(this.frameImages[2], 120 + width / 2, this.centerY - height / 2, Graphics.BOTTOM | Graphics.RIGHT);
		 g.drawImage(this.frameImages[5], 120 - width / 2, this.centerY + height / 2, Graphics.TOP | Graphics.LEFT);
		 g.drawImage(this.frameImages[7], 120 + width / 2, this.centerY + height / 2, Graphics.TOP | Graphics.RIGHT);
		 return width >= fullWidth;
	 }

	 public final void updateQueue(boolean enqueue, int amount) {
		 if(enqueue) {
			 // Slot column 1 always starts at 0 for a new entry.
			 this.queuedEvents[this.queueHead][0] = amount;
			 this.queuedEvents[this.queueHead][1] = 0;
			 ++this.queueHead;
			 // After slot 9 the head goes back to 0, so the eleventh entry replaces the first.
			 if(this.queueHead > this.queuedEvents.length - 1) {
				 this.queueHead = 0;
			 }
		 } else {
			 // This branch changes money only and adds nothing to the ring; a negative amount
			 // raises money.
			 this.money -= amount;
		 }

	 }

	 // Repaints at once, so a new amount of money shows.
	 public final void updateDisplay() {
		 GameApp.instance.canvas.repaint();
		 // serviceRepaints makes the queued repaint finish before this method returns.
		 GameApp.instance.canvas.serviceRepaints();
	 }

	 public final void paint(Graphics g) {
		 g.setColor(0x4A7A3A);
		 // Clears the whole 240x320 screen each frame before drawing anything else.
		 g.fillRect(0, 0, 240, 320);
		 g.setFont(Layout.font);
		 // Money is drawn at (5, 5) and the year from x 155, both left to right. drawPrice
		 // right-aligns the month to end at x 200, with the day after it.
		 this.drawNumber(g, 5, 5, this.money, 0);
		 this.drawNumber(g, 155, 5, this.year, 0);
		 this.drawPrice(g, this.month, this.day, 200, 5);
		 // The popup is drawn after the header, the dialog goes above it, and the soft keys are
		 // drawn last so they sit on top.
		 if(this.popup == 1) {
			 this.drawOptionsPanel(g);
		 } else if(this.popup == 2) {
			 this.drawHelpPanel(g);
		 }
		 // The close animation has ended, so the popup is gone.
		 if(this.popupSettled && this.closing) {
			 this.popup = 0;
		 }
		 if(this.dialogVisible) {
			 this.drawDialog(g);
		 }
		 this.drawSoftKeys(g);
	 }

	 /**
	  * An open popup takes the keys. Otherwise 1 opens the options, 3 the help, the left soft key
	  * the unlock shop and the right soft key the main menu.
	  */
	 public final void keyPressed(int keyCode) {
		 if(this.popup == 1) {
			 this.handleOptionsKey(keyCode);
		 } else if(this.popup == 2) {
			 this.handleHelpKey(keyCode);
		 } else if(keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM3) {
			 // 1 opens options and 3 opens help. Clearing closing and popupSettled makes
			 // drawPopupFrame grow the frame from its current height, which is 0 after a full
			 // close.
			 this.popup = keyCode == Canvas.KEY_NUM1 ? 1 : 2;
			 this.setPopupState(false, 0, 1);
			 this.closing = false;
			 this.popupSettled = false;
		 } else if(keyCode == -6) {
			 // The left soft key (-6) leads to SUBMENU_SCREEN and the right one (-7) to
			 // LEVEL_SCREEN; these keys are checked only when no popup is open.
			 GameApp.instance.showScreen(GameApp.SUBMENU_SCREEN);
		 } else if(keyCode == -7) {
			 GameApp.instance.showScreen(GameApp.LEVEL_SCREEN);
		 }
	 }

	 /**
	  * Does nothing, so fields such as popup, money and the date keep their values from earlier
	  * visits to this screen.
	  */
	 public final void onShow() {
	 }

}
