-- Sample data of the bundled medication database. The build runs this through sqlite3 into
-- medications.db and zips it as res/raw/medications. Every name4search column holds the name in
-- lower case; _id 1 in mnn and farm_group_atx is the "none" row that the lists skip.
PRAGMA user_version = 1;

CREATE TABLE tradenames (_id INTEGER PRIMARY KEY, name TEXT, name_latin TEXT, name4search TEXT);
CREATE TABLE countrys (_id INTEGER PRIMARY KEY, name TEXT, name4search TEXT);
CREATE TABLE form_drugs (_id INTEGER PRIMARY KEY, name TEXT, name4search TEXT);
CREATE TABLE farm_group_atx (_id INTEGER PRIMARY KEY, name TEXT, name4search TEXT);
CREATE TABLE mkb (_id INTEGER PRIMARY KEY, parentid INTEGER, name TEXT, groupid INTEGER, code TEXT, info TEXT, namesearch TEXT);
CREATE TABLE mnn (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE company (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE description (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE dopinfo (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE dosage_form (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE dosing_regimen (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE farm_group (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE farmakinetika (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE farmdynamics (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE form_drugs_short (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE interaction (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE medical_indications (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE otpuskizaptek (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE pharmarticle (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE shelf_life (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE side_effects (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE special_instructions (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE storage_conditions (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE type_drugs (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE contraindications (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE composition (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE farm_action (_id INTEGER PRIMARY KEY, name TEXT);

CREATE TABLE medications (_id INTEGER PRIMARY KEY, tradenameid INTEGER, mnnid INTEGER, companyid INTEGER,
    countryid INTEGER, formdrugid INTEGER, farmgroupatxid INTEGER, descriptionid INTEGER, dopinfoid INTEGER,
    dosageformid INTEGER, dosingregimenid INTEGER, farmgroupid INTEGER, farmakinetikaid INTEGER,
    farmdynamicid INTEGER, formdrugsshortid INTEGER, interactionid INTEGER, medicalindicationid INTEGER,
    otpuskizaptekid INTEGER, pharmarticleid INTEGER, shelflifeid INTEGER, sideeffectid INTEGER,
    specialinstructionid INTEGER, storageconditionid INTEGER, typedrugid INTEGER, contraindicationid INTEGER);
CREATE TABLE farm_medlek2mkb (medicationid INTEGER, mkbid INTEGER);
CREATE TABLE farm_medlek2action (medicationid INTEGER, farmactionid INTEGER);
CREATE TABLE farm_medlek2composition (medicationid INTEGER, compositionid INTEGER);

CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, medicationid INTEGER, name TEXT,
    tradename TEXT, tradenamelatin TEXT, countryname TEXT);
CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, medicationid INTEGER, name TEXT,
    tradename TEXT, countryname TEXT);

INSERT INTO tradenames VALUES
    (1, 'Флюкостат', 'Flucostat', 'флюкостат'), (2, 'Дифлюкан', 'Diflucan', 'дифлюкан'),
    (3, 'Микосист', 'Mycosyst', 'микосист'), (4, 'Панадол', 'Panadol', 'панадол'),
    (5, 'Эффералган', 'Efferalgan', 'эффералган'), (6, 'Калпол', 'Calpol', 'калпол'),
    (7, 'Нурофен', 'Nurofen', 'нурофен'), (8, 'Миг 400', 'MIG 400', 'миг 400'),
    (9, 'Бурана', 'Burana', 'бурана'), (10, 'Флемоксин Солютаб', 'Flemoxin Solutab', 'флемоксин солютаб'),
    (11, 'Амосин', 'Amosin', 'амосин'), (12, 'Оспамокс', 'Ospamox', 'оспамокс'),
    (13, 'Омез', 'Omez', 'омез'), (14, 'Ультоп', 'Ultop', 'ультоп'), (15, 'Лосек', 'Losec', 'лосек'),
    (16, 'Зиртек', 'Zyrtec', 'зиртек'), (17, 'Зодак', 'Zodac', 'зодак'), (18, 'Цетрин', 'Cetrine', 'цетрин'),
    (19, 'Сиофор', 'Siofor', 'сиофор'), (20, 'Глюкофаж', 'Glucophage', 'глюкофаж'),
    (21, 'Багомет', 'Bagomet', 'багомет'), (22, 'Кларитин', 'Claritin', 'кларитин'),
    (23, 'Ломилан', 'Lomilan', 'ломилан'), (24, 'Кларотадин', 'Clarotadine', 'кларотадин'),
    (25, 'Гематоген', 'Hematogen', 'гематоген'), (26, 'Корвалол', 'Corvalol', 'корвалол'),
    (27, 'Валидол', 'Validol', 'валидол'), (28, 'Звёздочка', 'Zvezdochka', 'звёздочка'),
    (29, 'Доктор Мом', 'Doctor Mom', 'доктор мом'), (30, 'Карсил', 'Karsil', 'карсил'),
    (31, 'Мезим', 'Mezym', 'мезим'), (32, 'Активированный уголь', 'Carbo activatus', 'активированный уголь');

INSERT INTO countrys VALUES (1, 'Россия', 'россия'), (2, 'Германия', 'германия'), (3, 'Франция', 'франция'),
    (4, 'Индия', 'индия'), (5, 'Великобритания', 'великобритания'), (6, 'Словения', 'словения');
INSERT INTO form_drugs VALUES (1, 'таблетки', 'таблетки'), (2, 'капсулы', 'капсулы'),
    (3, 'суспензия', 'суспензия'), (4, 'капли', 'капли'), (5, 'батончик', 'батончик');
INSERT INTO company VALUES (1, 'Фармстандарт'), (2, 'Pfizer'), (3, 'KRKA'), (4, 'GlaxoSmithKline'),
    (5, 'Reckitt Benckiser'), (6, 'Berlin-Chemie'), (7, 'Sanofi'), (8, 'Dr. Reddy''s');
INSERT INTO mnn VALUES (1, 'не указано'), (2, 'Парацетамол (Paracetamolum)'), (3, 'Ибупрофен (Ibuprofenum)'),
    (4, 'Флуконазол (Fluconazolum)'), (5, 'Амоксициллин (Amoxicillinum)'), (6, 'Омепразол (Omeprazolum)'),
    (7, 'Цетиризин (Cetirizinum)'), (8, 'Метформин (Metforminum)'), (9, 'Лоратадин (Loratadinum)');
INSERT INTO farm_group_atx VALUES (1, 'не указано', 'не указано'),
    (2, 'J02AC01 Флуконазол', 'j02ac01 флуконазол'), (3, 'N02BE01 Парацетамол', 'n02be01 парацетамол'),
    (4, 'M01AE01 Ибупрофен', 'm01ae01 ибупрофен'), (5, 'J01CA04 Амоксициллин', 'j01ca04 амоксициллин'),
    (6, 'A02BC01 Омепразол', 'a02bc01 омепразол'), (7, 'R06AE07 Цетиризин', 'r06ae07 цетиризин'),
    (8, 'A10BA02 Метформин', 'a10ba02 метформин'), (9, 'R06AX13 Лоратадин', 'r06ax13 лоратадин');
INSERT INTO mkb VALUES (1, NULL, 'Кандидоз', NULL, 'B37', NULL, 'кандидоз'),
    (2, NULL, 'Криптококкоз', NULL, 'B45', NULL, 'криптококкоз'),
    (3, NULL, 'Лихорадка неясного происхождения', NULL, 'R50', NULL, 'лихорадка неясного происхождения'),
    (4, NULL, 'Головная боль', NULL, 'R51', NULL, 'головная боль'),
    (5, NULL, 'Аллергический ринит', NULL, 'J30', NULL, 'аллергический ринит'),
    (6, NULL, 'Сахарный диабет 2 типа', NULL, 'E11', NULL, 'сахарный диабет 2 типа'),
    (7, NULL, 'Язва желудка', NULL, 'K25', NULL, 'язва желудка');

-- The fields of the one fully described medication (_id 1 in each table).
INSERT INTO description VALUES (1, 'Твёрдые желатиновые капсулы, содержимое — белый порошок.');
INSERT INTO dopinfo VALUES (1, 'Не влияет на способность управлять транспортом.');
INSERT INTO dosage_form VALUES (1, 'капсулы 50 мг, 7 шт.');
INSERT INTO dosing_regimen VALUES (1, 'Взрослые: 150 мг однократно. Дети: 3 мг/кг в сутки.');
INSERT INTO farm_group VALUES (1, 'Противогрибковые средства');
INSERT INTO farmakinetika VALUES (1, 'Хорошо всасывается, биодоступность более 90%.');
INSERT INTO farmdynamics VALUES (1, 'Подавляет синтез стеролов в клетках грибов.');
INSERT INTO form_drugs_short VALUES (1, 'капс.');
INSERT INTO interaction VALUES (1, 'Усиливает действие варфарина.');
INSERT INTO medical_indications VALUES (1, 'Кандидоз: вагинальный; кожи и слизистых, Криптококкоз: менингит');
INSERT INTO otpuskizaptek VALUES (1, 'Без рецепта');
INSERT INTO pharmarticle VALUES (1, 'Флуконазол — противогрибковое средство из группы триазолов.');
INSERT INTO shelf_life VALUES (1, '3 года');
INSERT INTO side_effects VALUES (1, 'Тошнота, головная боль. Передозировка: галлюцинации.');
INSERT INTO special_instructions VALUES (1, 'С осторожностью при болезнях печени.');
INSERT INTO storage_conditions VALUES (1, 'При температуре не выше 25 °C.');
INSERT INTO type_drugs VALUES (1, 'Лекарственное средство');
INSERT INTO contraindications VALUES (1, 'Повышенная чувствительность, приём терфенадина, возраст до 4 лет');
INSERT INTO composition VALUES (1, 'Флуконазол'), (2, 'лактозы моногидрат'), (3, 'крахмал кукурузный'),
    (4, 'магния стеарат');
INSERT INTO farm_action VALUES (1, 'противогрибковое'), (2, 'фунгистатическое');

INSERT INTO medications (_id, tradenameid, mnnid, companyid, countryid, formdrugid, farmgroupatxid) VALUES
    (1, 1, 4, 1, 1, 2, 2), (2, 2, 4, 2, 3, 2, 2), (3, 3, 4, 3, 6, 2, 2),
    (4, 4, 2, 4, 5, 1, 3), (5, 4, 2, 4, 3, 3, 3), (6, 5, 2, 7, 3, 1, 3), (7, 6, 2, 4, 5, 3, 3),
    (8, 7, 3, 5, 5, 1, 4), (9, 7, 3, 5, 5, 3, 4), (10, 8, 3, 6, 2, 1, 4), (11, 9, 3, 1, 1, 1, 4),
    (12, 10, 5, 8, 4, 1, 5), (13, 11, 5, 1, 1, 2, 5), (14, 12, 5, 3, 6, 2, 5),
    (15, 13, 6, 8, 4, 2, 6), (16, 14, 6, 3, 6, 2, 6), (17, 15, 6, 4, 5, 2, 6),
    (18, 16, 7, 7, 3, 1, 7), (19, 16, 7, 7, 3, 4, 7), (20, 17, 7, 3, 6, 1, 7), (21, 18, 7, 8, 4, 1, 7),
    (22, 19, 8, 6, 2, 1, 8), (23, 20, 8, 7, 3, 1, 8), (24, 21, 8, 1, 1, 1, 8),
    (25, 22, 9, 5, 5, 1, 9), (26, 23, 9, 1, 1, 1, 9), (27, 24, 9, 1, 1, 1, 9),
    (28, 25, 1, 1, 1, 5, 1), (29, 26, 1, 1, 1, 4, 1), (30, 27, 1, 1, 1, 1, 1), (31, 28, 1, 1, 1, 1, 1),
    (32, 29, 1, 8, 4, 1, 1), (33, 30, 1, 1, 1, 1, 1), (34, 31, 1, 6, 2, 1, 1), (35, 32, 1, 1, 1, 1, 1);
UPDATE medications SET descriptionid = 1, dopinfoid = 1, dosageformid = 1, dosingregimenid = 1, farmgroupid = 1,
    farmakinetikaid = 1, farmdynamicid = 1, formdrugsshortid = 1, interactionid = 1, medicalindicationid = 1,
    otpuskizaptekid = 1, pharmarticleid = 1, shelflifeid = 1, sideeffectid = 1, specialinstructionid = 1,
    storageconditionid = 1, typedrugid = 1, contraindicationid = 1
    WHERE _id = 1;

INSERT INTO farm_medlek2composition VALUES (1, 2), (1, 3), (1, 1), (1, 4);
INSERT INTO farm_medlek2action VALUES (1, 1), (1, 2);
INSERT INTO farm_medlek2mkb VALUES (1, 2), (1, 1), (2, 1), (3, 1), (4, 3), (4, 4), (5, 3), (6, 3), (7, 3),
    (8, 4), (9, 3), (10, 4), (18, 5), (19, 5), (20, 5), (22, 6), (23, 6), (25, 5), (15, 7);
